package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A post: name, short name and description, all null until set.
 */
public class JsonPost extends JsonPojoBase {

    private String name = null;
    private String short_name = null;
    private String description = null;

    public JsonPost() {

    }

    public String getName() { return this.name; }
    public String getShort_name() { return this.short_name; }
    public String getDescription() { return this.description; }

    public void setName(String name) { this.name = name; }
    public void setShort_name(String short_name) { this.short_name = short_name; }
    public void setDescription(String description) { this.description = description; }
}
