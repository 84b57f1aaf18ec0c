/*
 * Maps NodeType rows, which hold only a name besides their timestamps, onto the REST wrapper
 * contract. Reads go through getEntityDRY, which opens an ORM session, commits it and returns null
 * for rows whose deletedAt is set. deleteEntity marks or removes rows, and putEntity creates a new
 * type or updates a live one from JSON; each method gets its own session from ModuleManager.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Concrate wrapper of NodeType entity
 */
public final class NodeTypeWrapper extends EntityWrapperBase {

    /**
     * Gives the base class the "node_types" catalog name and the NodeType class.
     */
    public NodeTypeWrapper() {
        this.catalog = "node_types";
        this.ofClass = NodeType.class;
    }

    /**
     * Deleted and unknown ids give null; otherwise this returns the machine string with the fixed
     * true middle flag.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {

        NodeType out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * The string-recursion variant, which builds its output with toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {

        NodeType out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    private NodeType getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeType _entity = CastOrNull.get(session.lookup(NodeType.class).byID(entityID).get());

        session.commit();
        // Missing and soft-deleted rows both collapse to null, so callers cannot tell them apart.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    /**
     * Gives null if the type is absent or deleted, or if fieldName is not spelled exactly like a
     * constant; for example, "Name" fails while "name" works.
     */
    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean
            printDeletedAt) {
        NodeType _entity = getEntityDRY(entityID);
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
     * Returns false if the id is unknown or the commit fails. A soft delete sets deletedAt to now.
     * An already soft-deleted type can still be removed physically, but soft-deleting it again
     * returns false.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeType _entity = CastOrNull.get(session.lookup(NodeType.class).byID(entityID).get());

        if(_entity == null || (!physical && _entity.getDeletedAt() != null))
        {
            // The early false path still commits the session it opened, and a commit error there
            // does not change the answer.
            try {
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete keeps the row but hides it from getEntityDRY and from putEntity's
            // reuse check.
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
     * Returns the id of the saved type, or null when the JSON is malformed, parses to null, or the
     * commit fails.
     */
    @Override
    public Long putEntity(String json, Long id) {
        JsonNodeType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNodeType.class);
            if (jsonEntity == null) {
                return null;
            }
            // A supplied path id replaces whatever id the body carries.
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        NodeType newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(NodeType.class).byID(jsonEntity.getId()).get());
            // Soft-deleted targets are skipped, so updating deleted id 9 creates a new type
            // instead and returns that type's id.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new NodeType();
            // Only brand-new types get createdAt stamped here.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // A missing or null name keeps the stored one, so this path cannot clear the name.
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
     * The constant spellings are the field names that getFieldValue accepts.
     */
    enum SwitchFieldName {
        id,
        name,
        created_at,
        deleted_at
    }
}
