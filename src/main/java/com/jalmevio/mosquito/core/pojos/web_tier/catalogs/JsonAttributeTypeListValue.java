package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * One value of a list attribute type, with its name and description.
 */
public class JsonAttributeTypeListValue extends JsonPojoBase {

    private Long attribute_type_id = null;
    private Integer value = null;
    private String name = null;
    private String description = null;

    public JsonAttributeTypeListValue() {

    }

    public Long getAttribute_type_id() { return this.attribute_type_id; }
    public Integer getValue() { return this.value; }
    public String getName() { return this.name; }
    public String getDescription() { return this.description; }

    public void setAttribute_type_id(Long attribute_type_id) { this.attribute_type_id = attribute_type_id; }
    public void setValue(Integer value) { this.value = value; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
}
