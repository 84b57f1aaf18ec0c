package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A catalog entry with a short name and a name.
 */
public class JsonStreetType extends JsonPojoBase {

    private String short_name = null;
    private String name = null;

    public JsonStreetType() {

    }

    public String getShort_name() { return this.short_name; }
    public String getName() { return this.name; }

    public void setShort_name(String short_name) { this.short_name = short_name; }
    public void setName(String name) { this.name = name; }
}
