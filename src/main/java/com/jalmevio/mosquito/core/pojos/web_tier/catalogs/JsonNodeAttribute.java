/*
 * Links a client id to a document attribute id as a two-field mutable bean on top of JsonPojoBase.
 * Both fields start null and are set independently.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeAttribute extends JsonPojoBase {

    private Long client_id = null;
    private Long document_attribute_id = null;

    public JsonNodeAttribute() {

    }

    public Long getClient_id() { return this.client_id; }
    public Long getDocument_attribute_id() { return this.document_attribute_id; }

    public void setClient_id(Long client_id) { this.client_id = client_id; }
    public void setDocument_attribute_id(Long document_attribute_id) { this.document_attribute_id = document_attribute_id; }
}
