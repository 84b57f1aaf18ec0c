package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A country: code, name and full name, all kept as text.
 */
public class JsonCountry extends JsonPojoBase {

    private String code = null;
    private String name = null;
    private String full_name = null;

    public JsonCountry() {

    }

    public String getCode() { return this.code; }
    public String getName() { return this.name; }
    public String getFull_name() { return this.full_name; }

    public void setCode(String code) { this.code = code; }
    public void setName(String name) { this.name = name; }
    public void setFull_name(String full_name) { this.full_name = full_name; }
}
