package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * A region with its code and region type. region_type_id is a plain Long id.
 */
public class JsonRegion extends JsonPojoBase {

    private Integer code = null;
    private Long region_type_id = null;
    private String name = null;
    private String description = null;

    public JsonRegion() {

    }

    public Integer getCode() { return this.code; }
    public Long getRegion_type_id() { return this.region_type_id; }
    public String getName() { return this.name; }
    public String getDescription() { return this.description; }

    public void setCode(Integer code) { this.code = code; }
    public void setRegion_type_id(Long region_type_id) { this.region_type_id = region_type_id; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
}
