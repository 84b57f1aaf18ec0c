/*
 * Links a document type to an attribute type with count bounds, as a mutable bean for the web
 * tier. Every field starts null, and the setters store values as given.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для DocumentAttributeType
 */

public class JsonDocumentAttributeType extends JsonPojoBase {


    private Long document_type = null;

    private Long attribute_type = null;

    /**
     * The bounds are Integers, so null, meaning unset, stays distinct from 0. No check ties
     * min_count to max_count.
     */
    private Integer min_count = null;

    private Integer max_count = null;

    public Long getDocument_type() {
        return document_type;
    }

    public Long getAttribute_type() {
        return attribute_type;
    }

    public Integer getMin_count() {
        return min_count;
    }

    public Integer getMax_count() {
        return max_count;
    }

    public void setDocument_type(Long document_type) {
        this.document_type = document_type;
    }

    public void setAttribute_type(Long attribute_type) {
        this.attribute_type = attribute_type;
    }

    public void setMin_count(Integer min_count) {
        this.min_count = min_count;
    }

    public void setMax_count(Integer max_count) {
        this.max_count = max_count;
    }
}
