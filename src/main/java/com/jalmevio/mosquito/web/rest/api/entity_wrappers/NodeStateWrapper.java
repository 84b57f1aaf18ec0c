/*
 * Gives the REST layer read, delete and JSON create-or-update access to NodeState rows, which
 * carry a numeric code and a name. Each call opens its own ORM session from ModuleManager.
 * getEntityDRY is the single read path and hides rows whose deletedAt is set. putEntity writes
 * only the fields present in the JSON, and deleteEntity either removes the row or stamps
 * deletedAt.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeState;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeState;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Concrate wrapper of NodeState entity
 */
public final class NodeStateWrapper extends EntityWrapperBase {

    /**
     * Registers the "node_states" catalog and the NodeState class with the base class.
     */
    public NodeStateWrapper() {
        this.catalog = "node_states";
        this.ofClass = NodeState.class;
    }

    /**
     * Gives null for unknown or soft-deleted ids, and otherwise the entity's machine string.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {

        NodeState out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {

        NodeState out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared lookup: the session is committed right after the read, and a row with deletedAt set
     * is reported as null.
     */
    private NodeState getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeState _entity = CastOrNull.get(session.lookup(NodeState.class).byID(entityID).get());

        session.commit();
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    /**
     * Gives null when the state is missing or deleted, or when fieldName is not an exact
     * SwitchFieldName constant.
     */
    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean
            printDeletedAt) {
        NodeState _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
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
            case code:
                // The code is printed as plain decimal digits; for example, 3 gives "3".
                return Integer.toString(_entity.getCode());
            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    /**
     * Returns false if the id is unknown or the commit fails. Without physical, deletedAt is set to
     * now. An already soft-deleted state can still be removed, but soft-deleting it again returns
     * false.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeState _entity = CastOrNull.get(session.lookup(NodeState.class).byID(entityID).get());

        if(_entity == null || (!physical && _entity.getDeletedAt() != null))
        {
            // The early exit still commits the lookup session, and any commit error is dropped
            // because false is returned regardless.
            try {
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete only stamps deletedAt; from then on, reads and putEntity treat the
            // state as absent.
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
     * Returns the saved id, or null for unparsable or null JSON or a failed commit.
     */
    @Override
    public Long putEntity(String json, Long id) {
        JsonNodeState jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNodeState.class);
            if (jsonEntity == null) {
                return null;
            }
            // When a path id is given, it wins over the body's id.
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeState newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(NodeState.class).byID(jsonEntity.getId()).get());
            // A deleted target is not reused: a PUT to soft-deleted id 4 creates a new state and
            // returns that state's id instead.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new NodeState();
            // createdAt is set only on creation, so updates keep the first value.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // An absent code or name in the JSON leaves the stored value untouched.
        if (jsonEntity.getCode() != null) {
            newEntity.transactionalModify(session).setCode(jsonEntity.getCode()).operativeCommit();
        }
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }

    /**
     * The constants are matched verbatim against fieldName, so they define the accepted field
     * names.
     */
    enum SwitchFieldName {
        id,
        code,
        name,
        created_at,
        deleted_at
    }
}
