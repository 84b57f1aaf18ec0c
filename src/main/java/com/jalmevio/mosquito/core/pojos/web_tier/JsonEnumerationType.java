/*
 * Holds an enumeration type as a mutable bean: its name, a mask string, a start index and a draft
 * flag. All fields start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для EnumerationType
 */

public class JsonEnumerationType extends JsonPojoBase {


    private String name = null;

    /**
     * Stored as plain text. This bean does not parse or apply the mask.
     */
    private String mask = null;

    /**
     * An Integer, so an unset value is null rather than 0.
     */
    private Integer start_index = null;

    public Boolean getIs_draft() {
        return is_draft;
    }

    private Boolean is_draft = null;

    public String getName() {
        return name;
    }

    public String getMask() {
        return mask;
    }

    public Integer getStart_index() {
        return start_index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setStart_index(Integer start_index) {
        this.start_index = start_index;
    }

    public void setIs_draft(Boolean is_draft) {
        this.is_draft = is_draft;
    }
}
