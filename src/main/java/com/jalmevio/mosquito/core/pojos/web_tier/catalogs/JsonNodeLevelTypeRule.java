/*
 * Pairs two level-type ids with a Boolean flag as a mutable bean. The three fields are independent
 * and start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeLevelTypeRule extends JsonPojoBase {

    private Long node_level_type_id = null;
    private Long existing_level_type_id = null;
    /**
     * A boxed Boolean with three states. If it was never set, a caller writing if (getIs_exists())
     * gets a NullPointerException from unboxing the null.
     */
    private Boolean is_exists = null;

    public JsonNodeLevelTypeRule() {

    }

    public Long getNode_level_type_id() { return this.node_level_type_id; }
    public Long getExisting_level_type_id() { return this.existing_level_type_id; }
    public Boolean getIs_exists() { return this.is_exists; }

    public void setNode_level_type_id(Long node_level_type_id) { this.node_level_type_id = node_level_type_id; }
    public void setExisting_level_type_id(Long existing_level_type_id) { this.existing_level_type_id = existing_level_type_id; }
    public void setIs_exists(Boolean is_exists) { this.is_exists = is_exists; }
}
