package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * Data of a document attribute in one document history. data is raw text.
 */
public class JsonDocumentAttributeData extends JsonPojoBase {

    private Long document_attribute_id = null;
    private String data = null;
    private Long document_history_id = null;

    public JsonDocumentAttributeData() {

    }

    public Long getDocument_attribute_id() { return this.document_attribute_id; }
    public String getData() { return this.data; }
    public Long getDocument_history_id() { return this.document_history_id; }

    public void setDocument_attribute_id(Long document_attribute_id) { this.document_attribute_id = document_attribute_id; }
    public void setData(String data) { this.data = data; }
    public void setDocument_history_id(Long document_history_id) { this.document_history_id = document_history_id; }
}
