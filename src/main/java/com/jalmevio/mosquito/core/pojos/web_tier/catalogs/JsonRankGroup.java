package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A group of ranks. parent_id is a plain Long id; nothing here checks for a cycle.
 */
public class JsonRankGroup extends JsonPojoBase {

    private String name = null;
    private String description = null;
    private Long parent_id = null;

    public JsonRankGroup() {

    }

    public String getName() { return this.name; }
    public String getDescription() { return this.description; }
    public Long getParent_id() { return this.parent_id; }

    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setParent_id(Long parent_id) { this.parent_id = parent_id; }
}
