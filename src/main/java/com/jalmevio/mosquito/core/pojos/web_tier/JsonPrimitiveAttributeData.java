/*
 * Holds the stored text of one primitive attribute as a mutable bean. It keeps the attribute
 * reference, the data string and a last_change value, all starting null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для PrimitiveAttributeData
 */

public class JsonPrimitiveAttributeData extends JsonPojoBase {


    private Long primitive_attribute = null;

    /**
     * Every value is kept as text here, whatever the attribute's type.
     */
    private String data = null;

    public Long getLast_change() {
        return last_change;
    }

    /**
     * A Long stored and returned as given. The bean does not update it when data changes.
     */
    private Long last_change = null;

    public Long getPrimitive_attribute() {
        return primitive_attribute;
    }

    public String getData() {
        return data;
    }

    public void setPrimitive_attribute(Long primitive_attribute) {
        this.primitive_attribute = primitive_attribute;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setLast_change(Long last_change) {
        this.last_change = last_change;
    }
}
