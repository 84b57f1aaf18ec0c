package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A catalog entry with a name and a priority.
 */
public class JsonCommanderType extends JsonPojoBase {

    private String name = null;
    private Integer priority = null;

    public JsonCommanderType() {

    }

    public String getName() { return this.name; }
    public Integer getPriority() { return this.priority; }

    public void setName(String name) { this.name = name; }
    public void setPriority(Integer priority) { this.priority = priority; }
}
