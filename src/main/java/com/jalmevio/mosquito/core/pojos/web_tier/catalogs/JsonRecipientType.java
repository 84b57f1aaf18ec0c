package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A catalog entry with a code and a name.
 */
public class JsonRecipientType extends JsonPojoBase {

    private Integer code = null;
    private String name = null;

    public JsonRecipientType() {

    }

    public Integer getCode() { return this.code; }
    public String getName() { return this.name; }

    public void setCode(Integer code) { this.code = code; }
    public void setName(String name) { this.name = name; }
}
