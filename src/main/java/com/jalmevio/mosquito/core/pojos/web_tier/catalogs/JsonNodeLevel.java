/*
 * Describes a level as a mutable bean: a route id, a numeric level, a level-type id and a name,
 * all null until set.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeLevel extends JsonPojoBase {

    private Long route_id = null;
    /**
     * Integer, so an unset level is null rather than 0. Nothing here checks its range or whether
     * it is unique within a route.
     */
    private Integer level = null;
    private Long node_level_type_id = null;
    private String name = null;

    public JsonNodeLevel() {

    }

    public Long getRoute_id() { return this.route_id; }
    public Integer getLevel() { return this.level; }
    public Long getNode_level_type_id() { return this.node_level_type_id; }
    public String getName() { return this.name; }

    public void setRoute_id(Long route_id) { this.route_id = route_id; }
    public void setLevel(Integer level) { this.level = level; }
    public void setNode_level_type_id(Long node_level_type_id) { this.node_level_type_id = node_level_type_id; }
    public void setName(String name) { this.name = name;}
}
