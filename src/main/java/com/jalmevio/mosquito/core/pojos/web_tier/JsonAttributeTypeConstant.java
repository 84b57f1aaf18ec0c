/*
 * Holds one constant value attached to an attribute type, plus its priority, as a mutable bean for
 * the web tier. All three fields start null and are set one at a time.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для AttributeTypeConstant
 */

public class JsonAttributeTypeConstant extends JsonPojoBase {


    private Long attribute_type = null;

    private Integer priority = null;

    /**
     * Kept as a String whatever the attribute type is, so any conversion to another type happens
     * outside this bean.
     */
    private String constant_value = null;

    public Long getAttribute_type() {
        return attribute_type;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getConstant_value() {
        return constant_value;
    }

    public void setAttribute_type(Long attribute_type) {
        this.attribute_type = attribute_type;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setConstant_value(String constant_value) {
        this.constant_value = constant_value;
    }
}
