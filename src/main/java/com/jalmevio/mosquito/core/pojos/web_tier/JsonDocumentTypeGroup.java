/*
 * Holds one document type group as a mutable bean: its names, a service flag and a parent
 * reference. All fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для DocumentTypeGroup
 */
public class JsonDocumentTypeGroup extends JsonPojoBase {

    private String name = null;

    private String short_name = null;

    /**
     * A Boolean, so true, false and unset (null) are three separate states.
     */
    private Boolean is_service = null;

    /**
     * A Long that may point at another group. Null means none is set, and no loop check is made
     * here.
     */
    private Long parent = null;

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    public Boolean getIs_service() {
        return is_service;
    }

    public Long getParent() {
        return parent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setIs_service(Boolean is_service) {
        this.is_service = is_service;
    }

    public void setParent(Long parent) {
        this.parent = parent;
    }
}
