/*
 * Carries a document type's names, numeric code, default header and default secrecy and urgency
 * references as a mutable bean. Fields and getters are declared in mixed order. Every field starts
 * null, and the setters store values unchanged.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для DocumentType
 */

public class JsonDocumentType extends JsonPojoBase {

    private String name = null;

    public Integer getCode() {
        return code;
    }

    public Long getSecrecy_type() {
        return secrecy_type;
    }

    public Long getUrgency_type() {
        return urgency_type;
    }

    /**
     * An Integer, so an unset code is null rather than 0. Uniqueness is not checked here.
     */
    private Integer code = null;

    public String getDefault_header() {
        return default_header;
    }

    /**
     * Held as plain text. This bean does not copy it into any document header.
     */
    private String default_header = null;

    private String short_name = null;

    public String getName() {
        return name;
    }

    public String getShort_name() {
        return short_name;
    }

    /**
     * Both references are Long values, so null means none has been set.
     */
    private Long secrecy_type = null;

    private Long urgency_type = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDefault_header(String default_header) {
        this.default_header = default_header;
    }

    public void setSecrecy_type(Long secrecy_type) {
        this.secrecy_type = secrecy_type;
    }

    public void setUrgency_type(Long urgency_type) {
        this.urgency_type = urgency_type;
    }
}
