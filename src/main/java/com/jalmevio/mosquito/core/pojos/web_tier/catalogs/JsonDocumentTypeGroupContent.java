package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * Places document_type_id in document_type_group_id. Both are plain Long ids.
 */
public class JsonDocumentTypeGroupContent extends JsonPojoBase {

    private Long document_type_group_id = null;
    private Long document_type_id = null;

    public JsonDocumentTypeGroupContent() {

    }

    public Long getDocument_type_group_id() { return this.document_type_group_id; }
    public Long getDocument_type_id() { return this.document_type_id; }

    public void setDocument_type_group_id(Long document_type_group_id) { this.document_type_group_id = document_type_group_id; }
    public void setDocument_type_id(Long document_type_id) { this.document_type_id = document_type_id; }
}
