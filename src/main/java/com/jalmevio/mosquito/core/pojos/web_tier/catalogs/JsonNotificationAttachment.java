/*
 * Describes an attachment of a notification as a mutable bean: the notification id, an attachment
 * name, a Long value and a type string. All four fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNotificationAttachment extends JsonPojoBase {

    private Long notification_id = null;
    private String attach_name = null;
    /**
     * Held as a Long whatever variable_type says. The type string is stored beside it, and neither
     * setter reads the other field.
     */
    private Long variable = null;
    private String variable_type = null;

    public JsonNotificationAttachment() {

    }

    public Long getNotification_id() { return this.notification_id; }
    public String getAttach_name() { return this.attach_name; }
    public Long getVariable() { return this.variable; }
    public String getVariable_type() { return this.variable_type; }

    public void setNotification_id(Long notification_id) { this.notification_id = notification_id; }
    public void setAttach_name(String attach_name) { this.attach_name = attach_name; }
    public void setVariable(Long variable) { this.variable = variable; }
    public void setVariable_type(String variable_type) { this.variable_type = variable_type; }
}
