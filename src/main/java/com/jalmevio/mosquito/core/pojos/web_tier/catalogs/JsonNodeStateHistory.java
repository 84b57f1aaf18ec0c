/*
 * Records one state entry for a node as a mutable bean. It holds the node id, a timestamp string,
 * the state id, a description, a related document id and a person description text. Each setter
 * overwrites a single field, so an entry can be built by calling them in any order.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeStateHistory extends JsonPojoBase {

    private Long node_id = null;
    /**
     * Stored as text, not a date type. Sorting entries by it compares characters, which matches
     * time order only when every value uses the same fixed-width format.
     */
    private String timestamp = null;
    private Long node_state_id = null;
    private String description = null;
    private Long document_id = null;
    /**
     * Free text held alongside the ids; it is not derived from any other field here.
     */
    private String person_description = null;

    public JsonNodeStateHistory() {

    }

    public Long getNode_id() { return this.node_id; }
    public String getTimestamp() { return this.timestamp; }
    public Long getNode_state_id() { return this.node_state_id; }
    public String getDescription() { return this.description; }
    public Long getDocument_id() { return this.document_id; }
    public String getPerson_description() { return this.person_description; }

    public void setNode_id(Long node_id) { this.node_id = node_id; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setNode_state_id(Long node_state_id) { this.node_state_id = node_state_id; }
    public void setDescription(String description) { this.description = description; }
    public void setDocument_id(Long document_id) { this.document_id = document_id; }
    public void setPerson_description(String person_description) { this.person_description = person_description; }
}
