package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A catalog entry with a name and a short name.
 */
public class JsonLocationType extends JsonPojoBase {

    private String name = null;
    private String short_name = null;

    public JsonLocationType() {

    }

    public String getName() { return this.name; }
    public String getShort_name() { return this.short_name; }

    public void setName(String name) { this.name = name; }
    public void setShort_name(String short_name) { this.short_name = short_name; }
}
