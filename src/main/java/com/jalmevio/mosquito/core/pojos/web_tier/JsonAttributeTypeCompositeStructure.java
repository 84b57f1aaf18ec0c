/*
 * Holds one composite-to-primitive link with count bounds as a mutable bean for the web tier. Each
 * field starts null, and the setters store values exactly as given.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для AttributeTypeCompositeStructure
 */

public class JsonAttributeTypeCompositeStructure extends JsonPojoBase {


    /**
     * composite and primitive are plain Long values, not nested objects, so only the number
     * travels with this record.
     */
    private Long composite = null;

    private Long primitive = null;

    /**
     * The setters do not compare min_count with max_count, so any pair, including min above max,
     * is kept as given.
     */
    private Integer min_count = null;

    private Integer max_count = null;

    public Long getComposite() {
        return composite;
    }

    public Long getPrimitive() {
        return primitive;
    }

    public Integer getMin_count() {
        return min_count;
    }

    public Integer getMax_count() {
        return max_count;
    }

    public void setComposite(Long composite) {
        this.composite = composite;
    }

    public void setPrimitive(Long primitive) {
        this.primitive = primitive;
    }

    public void setMin_count(Integer min_count) {
        this.min_count = min_count;
    }

    public void setMax_count(Integer max_count) {
        this.max_count = max_count;
    }
}
