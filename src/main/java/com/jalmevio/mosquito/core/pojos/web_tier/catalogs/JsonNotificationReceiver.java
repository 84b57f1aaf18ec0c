/*
 * Ties a node notification id to a recipient type id and a client id as a three-field mutable
 * bean. All three fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNotificationReceiver extends JsonPojoBase {

    private Long node_notification_id = null;
    /**
     * A Long here, whereas JsonNode keeps recipient_type as an Integer. Moving a value between the
     * two classes therefore needs a conversion, and narrowing fails above 2147483647.
     */
    private Long recipient_type_id = null;
    private Long client_id = null;

    public JsonNotificationReceiver() {

    }

    public Long getNode_notification_id() { return this.node_notification_id; }
    public Long getRecipient_type_id() { return this.recipient_type_id; }
    public Long getClient_id() { return this.client_id; }

    public void setNode_notification_id(Long node_notification_id) { this.node_notification_id = node_notification_id; }
    public void setRecipient_type_id(Long recipient_type_id) { this.recipient_type_id = recipient_type_id; }
    public void setClient_id(Long client_id) { this.client_id = client_id; }
}
