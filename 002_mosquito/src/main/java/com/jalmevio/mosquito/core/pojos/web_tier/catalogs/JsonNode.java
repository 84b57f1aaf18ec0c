/*
 * Flat JSON transfer object for a node, holding its route, node type, client and time-info ids,
 * its level and position, a task text and an integer state.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNode extends JsonPojoBase{

    /**
     * Every field is a boxed type initialised to null, so a field that was never set stays null
     * rather than 0, and an absent value can be told apart from a zero.
     */
    private Long route_id = null;

    private Long node_type_id = null;

    /**
     * level and position are nullable Integers; code that unboxes them without a null check throws
     * NullPointerException when they were never set.
     */
    private Integer level = null;

    private Integer position = null;

    private Long client_id = null;

    private String task = null;

    private Integer state = null;

    private Long time_info_id = null;

    public Long getRoute_id(){
        return route_id;
    }

    public Long getNode_type_id(){
        return node_type_id;
    }

    public Integer getLevel(){
        return level;
    }

    public Integer getPosition(){
        return position;
    }

    public Long getClient_id(){
        return client_id;
    }

    public String getTask(){
        return task;
    }

    public Integer getState(){
        return state;
    }

    public Long getTime_info_id(){
        return time_info_id;
    }

    public void setRoute_id(Long route_id){
        this.route_id = route_id;
    }

    public void setNode_type_id(Long node_type_id){
        this.node_type_id = node_type_id;
    }

    public void setLevel(Integer level){
        this.level = level;
    }

    public void setPosition(Integer position){
        this.position = position;
    }

    public void setClient_id(Long client_id){
        this.client_id = client_id;
    }

    public void setTask(String task){
        this.task = task;
    }

    public void setState(Integer state){
        this.state = state;
    }

    public void setTime_info_id(Long time_info_id){
        this.time_info_id = time_info_id;
    }
}
