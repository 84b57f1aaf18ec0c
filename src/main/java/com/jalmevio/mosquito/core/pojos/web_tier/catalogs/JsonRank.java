package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A rank. is_officer stays null until set, which is distinct from false.
 */
public class JsonRank extends JsonPojoBase {

    private Boolean is_officer = null;
    private String name = null;
    private String short_name = null;
    private String description = null;

    public JsonRank() {

    }

    public Boolean getIs_officer() { return this.is_officer; }
    public String getName() { return this.name; }
    public String getShort_name() { return this.short_name; }
    public String getDescription() { return this.description; }

    public void setIs_officer(Boolean is_officer) { this.is_officer = is_officer; }
    public void setName(String name) { this.name = name; }
    public void setShort_name(String short_name) { this.short_name = short_name; }
    public void setDescription(String description) { this.description = description; }
}
