/*
 * Serves NodeStateHistory rows to the REST layer through the EntityWrapperBase contract:
 * whole-entry reads, single-field reads, soft or physical deletes, and JSON create-or-update.
 * Every operation asks ModuleManager for its own ORM session, so no session is shared between
 * calls. All reads go through getEntityDRY, which treats a row with a non-null deletedAt as
 * missing. putEntity copies only the JSON fields that are present, and turns node, node state and
 * document ids into live linked entities before attaching them.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeStateHistory;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeStateHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Concrate wrapper of NodeStateHistory entity
 */
public final class NodeStateHistoryWrapper extends EntityWrapperBase {

    /**
     * Sets the catalog name and entity class that the base class keeps for this wrapper.
     */
    public NodeStateHistoryWrapper() {
        this.catalog = "node_state_historys";
        this.ofClass = NodeStateHistory.class;
    }

    /**
     * Returns null for unknown or soft-deleted ids; otherwise serializes in the entity's machine
     * format, with true passed as the fixed middle argument.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {

        NodeStateHistory out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * Does the same lookup as the boolean overload, but hands the recursion setting as a string to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {

        NodeStateHistory out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Opens a session, looks the row up by id and commits that session before returning, so each
     * read ends the session it started.
     */
    private NodeStateHistory getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeStateHistory _entity = CastOrNull.get(session.lookup(NodeStateHistory.class).byID(entityID).get());

        session.commit();
        // A failed lookup and a soft-deleted row both give null, so a deleted entry reads exactly
        // like an absent one.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    /**
     * Returns one field as a string, or null when the entry is missing or soft-deleted or the name
     * is not a SwitchFieldName constant.
     */
    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean
            printDeletedAt) {
        NodeStateHistory _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // Matching is exact and case-sensitive: "node_id" works, but "nodeId" or "NODE_ID"
            // land in the catch and give null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) {
            return null;
        }
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case node:
                // Serializes the whole linked node through Kit and passes printDeletedAt on; the
                // matching *_id case gives only the key.
                return Kit.stringifyResourceOrNull(_entity.getNode(), true, true, true, printDeletedAt);
            case node_id:
                // A missing link reads as "0" rather than null; for example, an entry tied to node
                // 12 gives "12", and one with no node gives "0".
                return _entity.getNode() == null? "0": Long.toString(_entity.getNode().getId());
            case timestamp:
                return Kit.timestampOrNull(_entity.getTimestamp());
            case node_state:
                return Kit.stringifyResourceOrNull(_entity.getNodeState(), true, true, true, printDeletedAt);
            case node_state_id:
                return _entity.getNodeState() == null? "0": Long.toString(_entity.getNodeState().getId());
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case document:
                return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true, printDeletedAt);
            case document_id:
                return _entity.getDocument() == null? "0": Long.toString(_entity.getDocument().getId());
            case person_description:
                return Kit.stringInQuotsOrNull(_entity.getPersonDescription());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    /**
     * Returns false when no entry has this id or the commit fails. A soft delete stamps deletedAt
     * with the current time. An already soft-deleted entry can still be removed physically, but a
     * soft delete of it returns false.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeStateHistory _entity = CastOrNull.get(session.lookup(NodeStateHistory.class).byID(entityID).get());

        if(_entity == null || (!physical && _entity.getDeletedAt() != null))
        {
            // The session opened above is still committed before the early false; a commit failure
            // here leaves the answer false anyway.
            try {
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete keeps the row and only stamps deletedAt, which makes getEntityDRY and
            // putEntity treat it as gone.
            _entity.transactionalModify(session)
                    .setDeletedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return false;
        }

        return true;
    }

    /**
     * Creates or updates an entry from JSON and returns its id, or null when the JSON does not
     * parse, parses to null, or the final commit fails.
     */
    @Override
    public Long putEntity(String json, Long id) {
        JsonNodeStateHistory jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNodeStateHistory.class);
            if (jsonEntity == null) {
                return null;
            }
            // A non-null path id overrides any id in the JSON body.
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeStateHistory newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(NodeStateHistory.class).byID(jsonEntity.getId()).get());
            // A soft-deleted target is not revived and the code falls through to a new entry, so a
            // PUT on deleted id 7 returns the new entry's id rather than 7.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new NodeStateHistory();
            // createdAt is stamped only when a new entry is made, so updates keep the original
            // value.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Reference ids follow three rules: an absent id leaves the link unchanged, zero or a
        // negative id clears it, and a positive id must name a Node that is not deleted.
        if (jsonEntity.getNode_id() != null) {
            Node _node = null;
            if (jsonEntity.getNode_id() > 0) {
                _node = CastOrNull.get(session.lookup(Node.class).byProperty("id", "$eq",
                        jsonEntity.getNode_id()).byProperty("deletedAt", "$null").get());
                // An unknown or deleted node skips all remaining fields and returns refusePut's
                // result.
                if (_node == null) {
                    return refusePut(session);
                }
                if (_node.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }
            // For node_id 0, _node is still null here, so this line unlinks the node.
            newEntity.transactionalModify(session).setNode(_node).operativeCommit();
        }
        if (jsonEntity.getTimestamp() != null) {
            // The JSON timestamp is converted with the Joda DateTime constructor before it is
            // stored.
            newEntity.transactionalModify(session).setTimestamp(new DateTime(jsonEntity.getTimestamp())).operativeCommit();
        }
        if (jsonEntity.getNode_state_id() != null) {
            NodeState _nodeState = null;
            // Applies the same three-way rule as node_id, checked against NodeState.
            if (jsonEntity.getNode_state_id() > 0) {
                _nodeState = CastOrNull.get(session.lookup(NodeState.class).byProperty("id", "$eq",
                        jsonEntity.getNode_state_id()).byProperty("deletedAt", "$null").get());
                if (_nodeState == null) {
                    return refusePut(session);
                }
                if (_nodeState.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session).setNodeState(_nodeState).operativeCommit();
        }
        // Only text fields that are present overwrite stored values; a JSON null leaves
        // description or person_description as it was.
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
        }
        if (jsonEntity.getDocument_id() != null) {
            Document _document = null;
            // Applies the same rule again, this time against Document.
            if (jsonEntity.getDocument_id() > 0) {
                _document = CastOrNull.get(session.lookup(Document.class).byProperty("id", "$eq",
                        jsonEntity.getDocument_id()).byProperty("deletedAt", "$null").get());
                if (_document == null) {
                    return refusePut(session);
                }
                if (_document.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session).setDocument(_document).operativeCommit();
        }
        if (jsonEntity.getPerson_description() != null) {
            newEntity.transactionalModify(session).setPersonDescription(jsonEntity.getPerson_description()).operativeCommit();
        }

        try {
            // The session is committed once, after all fields are applied; if that commit fails
            // the caller gets null instead of an id.
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }

    /**
     * The constant names double as the accepted fieldName strings, so renaming one changes the
     * field name the REST layer accepts.
     */
    enum SwitchFieldName {
        id,
        node,
        node_id,
        timestamp,
        node_state,
        node_state_id,
        description,
        document,
        document_id,
        person_description,
        created_at,
        deleted_at
    }
}
