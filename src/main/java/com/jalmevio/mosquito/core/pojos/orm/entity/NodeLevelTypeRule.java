/*
 * Holds a rule that links two NodeLevelType references, nodeLevelType and existingLevelType, with
 * an isExists flag, plus the createdAt and deletedAt fields inherited from ErasableEntity. Edits
 * go through a transactional copy. _getTransactional builds a TNodeLevelTypeRule bound to this
 * instance, and transactionalModify has the session start one. _modifyFromTransactional later
 * writes back only the fields the copy marks as modified. fieldsAsMap, toString and the two
 * machine-string methods render the same fields in different key styles, handing referenced
 * entities and timestamps to Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeLevelTypeRule;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NodeLevelTypeRule extends ErasableEntity {
    private NodeLevelType nodeLevelType;
    private NodeLevelType existingLevelType;
    private boolean isExists;

    /**
     * Builds a fresh copy tied to this instance through setAppropriateResource, without involving
     * any session, unlike transactionalModify.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNodeLevelTypeRule out = new TNodeLevelTypeRule();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast assumes the session returns a TNodeLevelTypeRule for this entity; any other
     * returned type makes it throw ClassCastException.
     */
    @Override
    public TNodeLevelTypeRule transactionalModify(ISeamlessSession session) {
        return (TNodeLevelTypeRule) session.beginNewTransactionalModify(this);
    }

    /**
     * Copies back only the fields whose Modified flag is set, so a copy that changed only isExists
     * leaves both level types and the timestamps as they were. id is never taken from the copy,
     * and a TResource that is not a TNodeLevelTypeRule throws ClassCastException here.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TNodeLevelTypeRule _tt = (TNodeLevelTypeRule) t;
        if (_tt.getNodeLevelTypeModified()) this.nodeLevelType = _tt.getNodeLevelType();
        if (_tt.getExistingLevelTypeModified()) this.existingLevelType = _tt.getExistingLevelType();
        if (_tt.getIsExistsModified()) this.isExists = _tt.getIsExists();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();

    }

    public NodeLevelType getNodeLevelType() {
        return nodeLevelType;
    }

    public NodeLevelType getExistingLevelType() {
        return existingLevelType;
    }

    public boolean getIsExists() {
        return isExists;
    }

    public void setNodeLevelType(NodeLevelType nodeLevelType) {
        this.nodeLevelType = nodeLevelType;
    }

    public void setExistingLevelType(NodeLevelType existingLevelType) {
        this.existingLevelType = existingLevelType;
    }

    public void setIsExists(boolean isExists) {
        this.isExists = isExists;
    }

    /**
     * Uses snake_case keys and reduces each reference through Kit with the flags true, false,
     * false, false. created_at and deleted_at go in as the raw fields, and deleted_at is present
     * even when it is null.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("node_level_type_id", Kit.stringifyResourceOrNull(nodeLevelType, true, false, false, false));

        out.put("existing_level_type_id", Kit.stringifyResourceOrNull(existingLevelType, true, false, false, false));

        out.put("is_exists", isExists);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // This human-readable form uses camelCase keys and always includes deletedAt, whereas
        // toMachineString can leave it out.
        return "{" +
                "id:" + id +
                ", nodeLevelType:" + Kit.stringifyResourceOrNull(nodeLevelType, false, true, false, true) +
                ", existingLevelType:" + Kit.stringifyResourceOrNull(existingLevelType, false, true, false, true) +
                ", isExists:" + isExists +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * recursive changes both the key and the Kit call: with it the key drops the _id suffix
     * (node_level_type), without it the key stays node_level_type_id. When printDeletedAt is
     * false, the deleted_at pair is removed entirely rather than written as null.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{" +
                    "\"id\":" + id + ", " +

                    (recursive ? "\"node_level_type\":" : "\"node_level_type_id\":") +
                    Kit.stringifyResourceOrNull(nodeLevelType, true, recursive, true, printDeletedAt) + ", " +

                    (recursive ? "\"existing_level_type\":" : "\"existing_level_type_id\":") +
                    Kit.stringifyResourceOrNull(existingLevelType, true, recursive, true, printDeletedAt) + ", " +

                    "\"is_exists\":" + isExists +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            // The non-JSON form mirrors the JSON branch but uses bare keys and passes false
            // instead of true as the fourth Kit flag.
            return "{" +
                    "id:" + id + ", " +

                    (recursive ? "node_level_type:" : "node_level_type_id:") +
                    Kit.stringifyResourceOrNull(nodeLevelType, true, recursive, false, printDeletedAt) + ", " +

                    (recursive ? "existing_level_type:" : "existing_level_type_id:") +
                    Kit.stringifyResourceOrNull(existingLevelType, true, recursive, false, printDeletedAt) + ", " +

                    "is_exists:" + isExists +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    /**
     * Recursion is chosen per reference by a substring search in recursiveFields, so
     * "node_level_type,foo" makes only nodeLevelType recursive; recursiveFields must not be null.
     * Unlike toMachineString, the keys keep the _id suffix whichever choice is made.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean node_level_type_rec = recursiveFields.contains("node_level_type");
        boolean existing_level_type_rec = recursiveFields.contains("existing_level_type");

        return "{" +
                "\"id\":" + id + ", " +

                "\"node_level_type_id\":" +
                Kit.stringifyResourceOrNull(nodeLevelType, true, node_level_type_rec, true, printDeletedAt) + ", " +

                "\"existing_level_type_id\":" +
                Kit.stringifyResourceOrNull(existingLevelType, true, existing_level_type_rec, true, printDeletedAt) + ", " +

                "\"is_exists\":" + isExists +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
