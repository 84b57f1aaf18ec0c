/*
 * Holds one node record as a mutable entity and renders it in several text forms. Edits go through
 * a transactional copy: transactionalModify asks the session for a TNode, and
 * _modifyFromTransactional later writes back from such a copy, including the createdAt and
 * deletedAt inherited from ErasableEntity. fieldsAsMap builds a map keyed by snake_case column
 * names, and toString gives a camelCase debug view. toMachineString and toMachineStringJson build
 * quoted-key or bare-key strings in which each referenced entity is formatted by
 * Kit.stringifyResourceOrNull. Adding a field means updating the write-back, the map and all three
 * string forms together.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNode;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class Node extends ErasableEntity {

    /**
     * Reference-typed fields start as null and the three int fields start at 0 until a setter or
     * the write-back from a TNode assigns them.
     */
    private NodeLevel nodeLevel;
    private int sortOrder;
    private int recipientType;
    private Client client;
    private String task;
    private NodeState nodeState;
    private PeriodType periodType;
    private DateTime timestamp;
    private int periodLength;

    /**
     * Leaves every field at its default; callers fill the entity through setters or a
     * transactional write-back.
     */
    public Node() {
        super();
    }

    /**
     * Builds a fresh TNode tied to this entity through setAppropriateResource. The declared return
     * type is the wider TErasableEntity, so a caller that needs TNode methods must cast.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNode out = new TNode();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The session creates the copy and this method only casts the result. If the session returns a
     * transactional of another type, the cast throws ClassCastException.
     */
    @Override
    public TNode transactionalModify(ISeamlessSession session) {
        return (TNode) session.beginNewTransactionalModify(this);
    }

    // Copies back only the fields flagged as modified in the transactional copy.
    @Override
    public void _modifyFromTransactional(TResource t) {
        // Passing any TResource that is not a TNode throws ClassCastException here. A field whose
        // flag is false keeps its current value, so a copy with no flags set leaves the entity
        // unchanged.
        TNode _tt = (TNode) t;
        if(_tt.getNodeLevelModified()) {
            nodeLevel = _tt.getNodeLevel();
        }
        if(_tt.getSortOrderModified()) {
            sortOrder = _tt.getSortOrder();
        }
        if(_tt.getRecipientTypeModified()) {
            recipientType = _tt.getRecipientType();
        }
        if(_tt.getClientModified()) {
            client = _tt.getClient();
        }
        if(_tt.getTaskModified()) {
            task = _tt.getTask();
        }
        if(_tt.getNodeStateModified()) {
            nodeState = _tt.getNodeState();
        }
        if(_tt.getPeriodTypeModified()) {
            periodType = _tt.getPeriodType();
        }
        if(_tt.getTimestampModified()) {
            timestamp = _tt.getTimestamp();
        }
        if(_tt.getPeriodLengthModified()) {
            periodLength = _tt.getPeriodLength();
        }
        // createdAt and deletedAt belong to ErasableEntity but follow the same flag rule as the
        // node's own fields.
        if(_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public NodeLevel getNodeLevel() {
        return nodeLevel;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getRecipientType() {
        return recipientType;
    }

    public Client getClient() {
        return client;
    }

    public String getTask() {
        return task;
    }

    public NodeState getNodeState() {
        return nodeState;
    }

    public PeriodType getPeriodType() {
        return periodType;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public void setNodeLevel(NodeLevel nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setRecipientType(int recipientType) {
        this.recipientType = recipientType;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setNodeState(NodeState nodeState) {
        this.nodeState = nodeState;
    }

    public void setPeriodType(PeriodType periodType) {
        this.periodType = periodType;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    /**
     * References are stored as whatever Kit.stringifyResourceOrNull returns with the flags (true,
     * false, false, false), under keys ending in _id. The timestamps are stored as raw DateTime
     * values, and the ints are boxed. Because the map is a HashMap, callers must not rely on key
     * order.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("node_level_id", Kit.stringifyResourceOrNull(nodeLevel, true, false, false, false));
        out.put("sort_order", sortOrder);
        out.put("recipient_type", recipientType);
        out.put("client_id", Kit.stringifyResourceOrNull(client, true, false, false, false));
        out.put("task", task);
        out.put("node_state_id", Kit.stringifyResourceOrNull(nodeState, true, false, false, false));
        out.put("period_type_id", Kit.stringifyResourceOrNull(periodType, true, false, false, false));
        out.put("timestamp", timestamp);
        out.put("period_length", periodLength);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * The debug form uses camelCase labels. It passes references to Kit with a different flag set
     * (false, true, false, true) from the machine forms and always includes deletedAt.
     */
    @Override
    public String toString() {
        return "{id:" + id +
                ", nodeLevel:" + Kit.stringifyResourceOrNull(nodeLevel, false, true, false, true) +
                ", sortOrder:" + sortOrder +
                ", recipientType:" + recipientType +
                ", client:" + Kit.stringifyResourceOrNull(client, false, true, false, true) +
                ", task:" + Kit.stringInQuotsOrNull(task) +
                ", nodeState:" + Kit.stringifyResourceOrNull(nodeState, false, true, false, true) +
                ", periodType:" + Kit.stringifyResourceOrNull(periodType, false, true, false, true) +
                ", timestamp:" + Kit.timestampOrNull(timestamp) +
                ", periodLength:" + periodLength +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * json only chooses between quoted and bare keys. recursive chooses both the key name and the
     * nesting flag passed to Kit; for example, recursive=true gives node_level and recursive=false
     * gives node_level_id. printDeletedAt drops the deleted_at pair from this object and is also
     * forwarded to each nested reference.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", " + (recursive?"\"node_level\":":"\"node_level_id\":") + Kit.stringifyResourceOrNull(nodeLevel, true, recursive, true, printDeletedAt) +
                    ", \"sort_order\":" + sortOrder +
                    ", \"recipient_type\":" + recipientType +
                    ", " + (recursive?"\"client\":":"\"client_id\":") + Kit.stringifyResourceOrNull(client, true, recursive, true, printDeletedAt) +
                    ", \"task\":" + Kit.stringInQuotsOrNull(task) +
                    ", " + (recursive?"\"node_state\":":"\"node_state_id\":") + Kit.stringifyResourceOrNull(nodeState, true, recursive, true, printDeletedAt) +
                    ", " + (recursive?"\"period_type\":":"\"period_type_id\":") + Kit.stringifyResourceOrNull(periodType, true, recursive, true, printDeletedAt) +
                    ", \"timestamp\":" + Kit.timestampOrNull(timestamp) +
                    ", \"period_length\":" + periodLength +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        } else {
            // Holds the same fields in the same order as the JSON branch, with bare keys; a change
            // to one branch must be repeated in the other.
            return "{id:" + id +
                    ", " + (recursive?"node_level:":"node_level_id:") + Kit.stringifyResourceOrNull(nodeLevel, true, recursive, false, printDeletedAt) +
                    ", sort_order:" + sortOrder +
                    ", recipient_type:" + recipientType +
                    ", " + (recursive?"client:":"client_id:") + Kit.stringifyResourceOrNull(client, true, recursive, false, printDeletedAt) +
                    ", task:" + Kit.stringInQuotsOrNull(task) +
                    ", " + (recursive?"node_state:":"node_state_id:") + Kit.stringifyResourceOrNull(nodeState, true, recursive, false, printDeletedAt) +
                    ", " + (recursive?"period_type:":"period_type_id:") + Kit.stringifyResourceOrNull(periodType, true, recursive, false, printDeletedAt) +
                    ", timestamp:" + Kit.timestampOrNull(timestamp) +
                    ", period_length:" + periodLength +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        }
    }

    /**
     * Each reference is expanded on its own when its snake_case name occurs anywhere in
     * recursiveFields, tested with String.contains, so recursiveFields must not be null. For
     * "client,period_type", only client_rec and period_type_rec are true. Unlike toMachineString,
     * keys keep their _id suffix even when the value is expanded.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean node_level_rec = recursiveFields.contains("node_level");
        boolean client_rec = recursiveFields.contains("client");
        boolean node_state_rec = recursiveFields.contains("node_state");
        boolean period_type_rec = recursiveFields.contains("period_type");
        return "{\"id\":" + id +
                ", \"node_level_id\":" + Kit.stringifyResourceOrNull(nodeLevel, true, node_level_rec, true, printDeletedAt) +
                ", \"sort_order\":" + sortOrder +
                ", \"recipient_type\":" + recipientType +
                ", \"client_id\":" + Kit.stringifyResourceOrNull(client, true, client_rec, true, printDeletedAt) +
                ", \"task\":" + Kit.stringInQuotsOrNull(task) +
                ", \"node_state_id\":" + Kit.stringifyResourceOrNull(nodeState, true, node_state_rec, true, printDeletedAt) +
                ", \"period_type_id\":" + Kit.stringifyResourceOrNull(periodType, true, period_type_rec, true, printDeletedAt) +
                ", \"timestamp\":" + Kit.timestampOrNull(timestamp) +
                ", \"period_length\":" + periodLength +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                '}';
    }
}
