/*
 * Holds a level type as a mutable bean: an Integer code, a name and a default level name. All
 * three are nullable and unchecked.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeLevelType extends JsonPojoBase {

    /**
     * Boxed, so a code of 0 and an absent code remain distinct.
     */
    private Integer code = null;
    private String name = null;
    /**
     * Plain text stored alongside name; neither setter reads or changes the other.
     */
    private String default_node_level_name = null;

    public JsonNodeLevelType() {

    }

    public Integer getCode() { return this.code; }
    public String getName() { return this.name; }
    public String getDefault_node_level_name() { return this.default_node_level_name; }

    public void setCode(Integer code) { this.code = code; }
    public void setName(String name) { this.name = name; }
    public void setDefault_node_level_name(String default_node_level_name) { this.default_node_level_name = default_node_level_name; }
}
