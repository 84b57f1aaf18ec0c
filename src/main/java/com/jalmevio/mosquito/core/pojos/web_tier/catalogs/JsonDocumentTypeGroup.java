package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A group of document types. parent_id is a plain Long id; nothing here checks for a cycle.
 */
public class JsonDocumentTypeGroup extends JsonPojoBase {

    private String name = null;
    private String short_name = null;
    private Boolean is_service = null;
    private Long parent_id = null;

    public JsonDocumentTypeGroup() {

    }

    public String getName() { return this.name; }
    public String getShort_name() { return this.short_name; }
    public Boolean getIs_service() { return this.is_service; }
    public Long getParent_id() { return this.parent_id; }

    public void setName(String name) { this.name = name; }
    public void setShort_name(String short_name) { this.short_name = short_name; }
    public void setIs_service(Boolean is_service) { this.is_service = is_service; }
    public void setParent_id(Long parent_id) { this.parent_id = parent_id; }
}
