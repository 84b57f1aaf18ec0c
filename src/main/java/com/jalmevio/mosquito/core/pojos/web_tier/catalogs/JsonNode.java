/*
 * Holds a node record as a mutable bean with nine nullable fields. There are ids for the level,
 * client, state and period type, along with a sort order, a recipient type, a task text, a
 * timestamp string and a period length. Values go in through setters after construction and come
 * back unchanged through getters. No field is derived from another, so any combination, including
 * all nulls, can exist.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNode extends JsonPojoBase {

    private Long node_level_id = null;
    /**
     * Integer rather than int, so an unset sort order reads as null instead of 0. A caller that
     * sorts by it must handle null.
     */
    private Integer sort_order = null;
    /**
     * Stored as an Integer here, while JsonNotificationReceiver keeps recipient_type_id as a Long.
     */
    private Integer recipient_type = null;
    private Long client_id = null;
    private String task = null;
    private Long node_state_id = null;
    private Long period_type_id = null;
    /**
     * Kept as raw text; no parsing or format check happens, so the string is stored exactly as
     * given.
     */
    private String timestamp = null;
    /**
     * Set independently of period_type_id; neither setter reads or changes the other field.
     */
    private Integer period_length = null;

    public JsonNode() {

    }

    public Long getNode_level_id() { return this.node_level_id; }
    public Integer getSort_order() { return this.sort_order; }
    public Integer getRecipient_type() { return this.recipient_type; }
    public Long getClient_id() { return this.client_id; }
    public String getTask() { return this.task; }
    public Long getNode_state_id() { return this.node_state_id; }
    public Long getPeriod_type_id() { return this.period_type_id; }
    public String getTimestamp() { return this.timestamp; }
    public Integer getPeriod_length() { return this.period_length; }

    public void setNode_level_id(Long node_level_id) { this.node_level_id = node_level_id; }
    public void setSort_order(Integer sort_order) { this.sort_order = sort_order; }
    public void setRecipient_type(Integer recipient_type) { this.recipient_type = recipient_type; }
    public void setClient_id(Long client_id) { this.client_id = client_id; }
    public void setTask(String task) { this.task = task; }
    public void setNode_state_id(Long node_state_id) { this.node_state_id = node_state_id; }
    public void setPeriod_type_id(Long period_type_id) { this.period_type_id = period_type_id; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setPeriod_length(Integer period_length) { this.period_length = period_length; }
}
