/*
 * JSON transfer object for one entry in a node's state history: the node id, a timestamp, an
 * integer state, a description and a document id.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeStateHistory extends JsonPojoBase {

    private Long node_id = null;

    /**
     * The timestamp is kept as a String, not a date type, so no parsing or format check happens
     * here; whatever text is set is returned unchanged.
     */
    private String timestamp = null;

    private Integer state = null;

    private String description = null;

    private Long document_id = null;

    public Long getNode_id(){
        return node_id;
    }

    public String getTimestamp(){
        return timestamp;
    }

    public Integer getState(){
        return state;
    }

    public String getDescription(){
        return description;
    }

    public Long getDocument_id(){
        return document_id;
    }

    public void setNode_id(Long node_id){
        this.node_id = node_id;
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    public void setState(Integer state){
        this.state = state;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setDocument_id(Long document_id){
        this.document_id = document_id;
    }
}
