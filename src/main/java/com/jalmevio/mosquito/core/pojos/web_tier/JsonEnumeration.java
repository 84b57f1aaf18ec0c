/*
 * Holds the state of one enumeration as a mutable bean. It keeps unit and type references, a
 * current index and a last_drop value, all starting null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для Enumeration
 */

public class JsonEnumeration extends JsonPojoBase {


    private Long unit = null;

    private Long enum_type = null;

    /**
     * An Integer that is stored and returned as given. Nothing here increments it or checks it
     * against a range.
     */
    private Integer current_index = null;

    public Long getLast_drop() {
        return last_drop;
    }

    /**
     * A Long like the reference fields. Its meaning is not set by this bean, which only stores and
     * returns it.
     */
    private Long last_drop = null;

    public Long getUnit() {
        return unit;
    }

    public Long getEnum_type() {
        return enum_type;
    }

    public Integer getCurrent_index() {
        return current_index;
    }

    public void setUnit(Long unit) {
        this.unit = unit;
    }

    public void setEnum_type(Long enum_type) {
        this.enum_type = enum_type;
    }

    public void setCurrent_index(Integer current_index) {
        this.current_index = current_index;
    }

    public void setLast_drop(Long last_drop) {
        this.last_drop = last_drop;
    }
}
