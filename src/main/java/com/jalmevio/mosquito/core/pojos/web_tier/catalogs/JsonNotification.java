/*
 * Holds a notification record as a mutable bean with a client id, a document id, a type id and a
 * description, all null until set.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNotification extends JsonPojoBase {

    private Long client_id = null;
    private Long document_id = null;
    /**
     * Only the numeric id is stored; the matching type record is not loaded or checked here.
     */
    private Long notification_type_id = null;
    private String description = null;

    public JsonNotification() {

    }

    /**
     * Getters return the stored immutable values directly, with no copying or defaulting, so an
     * unset field reads as null.
     */
    public Long getClient_id() { return this.client_id; }
    public Long getDocument_id() { return this.document_id; }
    public Long getNotification_type_id() { return this.notification_type_id; }
    public String getDescription() { return this.description; }

    public void setClient_id(Long client_id) { this.client_id = client_id; }
    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setNotification_type_id(Long notification_type_id) { this.notification_type_id = notification_type_id; }
    public void setDescription(String description) { this.description = description; }
}
