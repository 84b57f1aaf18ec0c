/*
 * Holds one history entry for a document attribute as a mutable bean. It keeps the attribute
 * structure reference, the prior value as text and the author, all starting null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для DocumentAttributeHistory
 */

public class JsonDocumentAttributeHistory extends JsonPojoBase {


    public Long getDocument_attribute_structure() {
        return document_attribute_structure;
    }

    private Long document_attribute_structure = null;

    public String getOld_data() {
        return old_data;
    }

    /**
     * Kept as a String regardless of the attribute's type, so readers must convert it themselves.
     */
    private String old_data = null;

    public Long getAuthor() {
        return author;
    }

    private Long author = null;

    public void setDocument_attribute_structure(Long document_attribute_structure) {
        this.document_attribute_structure = document_attribute_structure;
    }

    public void setOld_data(String old_data) {
        this.old_data = old_data;
    }

    public void setAuthor(Long author) {
        this.author = author;
    }
}
