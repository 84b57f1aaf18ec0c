/*
 * Records one state change of a node: which node, when it happened, the int state it moved to, a
 * description and a supporting document. Edits follow the same transactional cycle as the other
 * entities: a TNodeStateHistory from _getTransactional or transactionalModify collects the
 * changes, and _modifyFromTransactional copies back only the flagged fields. The remaining methods
 * render the fields as a column map, a readable string or machine strings.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeStateHistory;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Describes lifetime of Node's state.
 */
public class NodeStateHistory extends ErasableEntity {

    /**
     * Node whose state has been changed.
     */
    private Node node;

    /**
     * Moment of transfer to {@link #state}.
     *
     * @see #description
     * @see #document
     */
    private DateTime timestamp;

    /**
     * State value to which node has been transferred.
     */
    private int state;

    /**
     * An description of a cause of transfer to {@link #state} of a node.
     */
    private String description;

    /**
     * Reference to document describing transfer to {@link #state}.
     */
    private Document document;

    /**
     * Each call builds a new TNodeStateHistory bound to this entity, so no wrapper is reused.
     */
    public TErasableEntity _getTransactional() {
        TNodeStateHistory out = new TNodeStateHistory();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast expects the session to return a TNodeStateHistory for this entity and throws
     * ClassCastException otherwise.
     */
    public TNodeStateHistory transactionalModify(ISeamlessSession session) {
        return (TNodeStateHistory)session.beginNewTransactionalModify(this);
    }

    /**
     * Overwrites a field only when the wrapper's Modified flag for it is true, so unflagged
     * fields, and the id, stay as they are. A resource of any other transactional type fails at
     * the cast.
     */
    public void _modifyFromTransactional(TResource resource) {
        TNodeStateHistory _tt = (TNodeStateHistory)resource;
        if (_tt.getNodeModified()) {
            node = _tt.getNode();
        }
        if (_tt.getTimestampModified()) {
            timestamp = _tt.getTimestamp();
        }
        if (_tt.getStateModified()) {
            state = _tt.getState();
        }
        if (_tt.getDescriptionModified()) {
            description = _tt.getDescription();
        }
        if (_tt.getDocumentModified()) {
            document = _tt.getDocument();
        }
        if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public Node getNode() {
        return node;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    /**
     * state is a primitive int, so it is 0 until a value is set or copied in, and it is never
     * null.
     */
    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    public Document getDocument() {
        return document;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * timestamp goes in as the raw DateTime and state as a boxed Integer, while node and document
     * become Kit strings with the fixed flags true, false, false, false. deleted_at is always
     * present.
     */
    public Map<String, Object> fieldsAsMap() {
        Map<String,Object> out = new HashMap<>();
        out.put("node_id", Kit.stringifyResourceOrNull(node, true, false, false, false));
        out.put("timestamp", timestamp);
        out.put("state", state);
        out.put("description", description);
        out.put("document_id", Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * Readable form with camelCase keys; the timestamps are formatted by Kit.timestampOrNull and
     * deletedAt is always printed.
     */
    public String toString() {
        return "{id:" + id
                + ", node:" + Kit.stringifyResourceOrNull(node, false, true, false, true)
                + ", timestamp:" + Kit.timestampOrNull(timestamp)
                + ", state:" + state
                + ", description:" + Kit.stringInQuotsOrNull(description)
                + ", document:" + Kit.stringifyResourceOrNull(document, false, true, false, true)
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    /**
     * Follows the same scheme as the other entities: json picks quoted or bare keys, isRecursive
     * renames the node and document keys, and showErased decides whether deleted_at is appended.
     * For example, isRecursive true, json false and showErased true give {id:…, node:…,
     * timestamp:…, state:…, description:…, document:…, created_at:…, deleted_at:…}.
     */
    public String toMachineString(boolean isRecursive, boolean json, boolean showErased) {
        if (json) {
            return "{\"id\":" + id
                    + ", " + (isRecursive ? "\"node\":" : "\"node_id\":") + Kit.stringifyResourceOrNull(node, true, isRecursive, true, showErased)
                    + ", \"timestamp\":" + Kit.timestampOrNull(timestamp)
                    + ", \"state\":" + state
                    + ", \"description\":" + Kit.stringInQuotsOrNull(description)
                    + ", " + (isRecursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(document, true, isRecursive, true, showErased)
                    + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
        } else {
            // Same fields as the JSON branch, with unquoted keys.
            return "{id:" + id
                    + ", " + (isRecursive ? "node:" : "node_id:") + Kit.stringifyResourceOrNull(node, true, isRecursive, false, showErased)
                    + ", timestamp:" + Kit.timestampOrNull(timestamp)
                    + ", state:" + state
                    + ", description:" + Kit.stringInQuotsOrNull(description)
                    + ", " + (isRecursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(document, true, isRecursive, false, showErased)
                    + ", created_at:" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +"}";
        }
    }

    /**
     * The flags come from plain substring tests on resVisibility, so it must not be null, and
     * "node" or "document" anywhere in the text sets the matching flag. The keys keep the _id
     * suffix, and deleted_at appears only when isErasedVisible is true.
     */
    @Override
    public String toMachineStringJson(String resVisibility, boolean isErasedVisible) {
        boolean node_rec = resVisibility.contains("node");
        boolean document_rec = resVisibility.contains("document");
        return "{\"id\":" + id
                + ", " + "\"node_id\":" + Kit.stringifyResourceOrNull(node, true, false, node_rec, isErasedVisible)
                + ", \"timestamp\":" + Kit.timestampOrNull(timestamp)
                + ", \"state\":" + state
                + ", \"description\":" + Kit.stringInQuotsOrNull(description)
                + ", " + "\"document_id\":" + Kit.stringifyResourceOrNull(document, true, false, document_rec, isErasedVisible)
                + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                + (isErasedVisible ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
    }

}
