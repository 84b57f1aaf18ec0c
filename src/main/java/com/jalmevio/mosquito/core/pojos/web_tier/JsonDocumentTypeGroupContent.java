/*
 * Pairs a document type group with a document type as a mutable bean of two Long references. Both
 * start null, and the setters accept any value.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для DocumentTypeGroupContent
 */

public class JsonDocumentTypeGroupContent extends JsonPojoBase {


    private Long document_type_group = null;

    private Long document_type = null;

    public Long getDocument_type_group() {
        return document_type_group;
    }

    public Long getDocument_type() {
        return document_type;
    }

    public void setDocument_type_group(Long document_type_group) {
        this.document_type_group = document_type_group;
    }

    public void setDocument_type(Long document_type) {
        this.document_type = document_type;
    }
}
