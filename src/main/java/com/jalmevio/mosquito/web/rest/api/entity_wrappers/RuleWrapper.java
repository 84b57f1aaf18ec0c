/*
 * Maps Rule rows, with a name and four boolean flags, onto the REST layer's read, delete and JSON
 * upsert calls. Each call opens a session from the ORM module and commits it itself. getEntityDRY
 * is the shared read and hides rows whose deletedAt is set. putEntity merges the name and flags
 * present in the JSON into a live row, or into a new one when the id is absent, unknown or
 * soft-deleted, and commits once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rule;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRule;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class RuleWrapper extends EntityWrapperBase {

    /**
     * The exact names accepted by getFieldValue, including the spelling referencess. Any other
     * name returns null.
     */
    enum SwitchFieldName {
        id,
        name,
        doc_create,
        doc_edit_own,
        doc_edit_total,
        referencess,
        created_at,
        deleted_at
    }

    /**
     * Sets the inherited catalog key and entity class for this wrapper.
     */
    public RuleWrapper() {
        catalog = "rules";
        ofClass = Rule.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        Rule out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(
                recursive,
                true,
                printDeletedAt
        ) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        Rule out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    private Rule getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Rule _entity = CastOrNull.get(
                session.lookup(Rule.class)
                        .byID(entityID)
                        .get()
        );
        session.commit();
        // A row with deletedAt set is returned as null. As a result, both getEntityByID overloads
        // and getFieldValue treat it as not found.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // The row is fetched before the field name is checked, so a missing id returns null
        // whatever the name.
        Rule _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // valueOf throws NullPointerException for a null fieldName, and only
            // IllegalArgumentException is caught.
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
            case doc_create:
                // The flags are rendered with Boolean.toString, so they appear as bare true or
                // false. Name and the timestamps are formatted through Kit helpers instead.
                return Boolean.toString(_entity.getDocCreate());
            case doc_edit_own:
                return Boolean.toString(_entity.getDocEditOwn());
            case doc_edit_total:
                return Boolean.toString(_entity.getDocEditTotal());
            case referencess:
                return Boolean.toString(_entity.getReferencess());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * Returns true only when the final commit succeeds. A repeated soft delete treats the row as
     * missing and keeps deletedAt; a physical delete still removes it.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Rule _entity = CastOrNull.get(
                session.lookup(Rule.class)
                        .byID(entityID)
                        .get()
        );
        // Missing rows, and rows already soft-deleted when the request is a soft delete, end here
        // with false.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // A commit still follows the lookup. Its failure is swallowed since the answer is
                // false anyway.
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // The soft delete stamps deletedAt with the current time and keeps the row.
            _entity.transactionalModify(session)
                    .setDeletedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        try {
            session.commit();
            return true;
        } catch (ORMSessionException e) {
            return false;
        }
    }

    @Override
    public Long putEntity(String json, Long id) {
        JsonRule jsonEntity;
        try {
            // Malformed JSON yields null through the JsonSyntaxException catch, before any session
            // exists.
            jsonEntity = Kit.gson.fromJson(json, JsonRule.class);
            // an empty or "null" body deserializes to null
            if (jsonEntity == null) {
                return null;
            }
            if (id != null) {
                // The caller's id wins over any id in the body.
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Rule newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(Rule.class)
                            .byID(jsonEntity.getId())
                            .get()
            );
            // A soft-deleted row is not reused. The put then builds a new Rule instead of clearing
            // deletedAt.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new Rule();
            // createdAt is set only on a newly built Rule.
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session)
                    .setName(jsonEntity.getName())
                    .operativeCommit();
        }
        // Each flag is written only when the JSON carries it. A body such as {"doc_create":true}
        // changes doc_create, leaves the other three flags as stored, and a JSON null cannot clear
        // a flag.
        if (jsonEntity.getDoc_create() != null) {
            newEntity.transactionalModify(session)
                    .setDocCreate(jsonEntity.getDoc_create())
                    .operativeCommit();
        }
        if (jsonEntity.getDoc_edit_own() != null) {
            newEntity.transactionalModify(session)
                    .setDocEditOwn(jsonEntity.getDoc_edit_own())
                    .operativeCommit();
        }
        if (jsonEntity.getDoc_edit_total() != null) {
            newEntity.transactionalModify(session)
                    .setDocEditTotal(jsonEntity.getDoc_edit_total())
                    .operativeCommit();
        }
        if (jsonEntity.getReferencess() != null) {
            newEntity.transactionalModify(session)
                    .setReferencess(jsonEntity.getReferencess())
                    .operativeCommit();
        }
        // A failed commit returns null. Otherwise the id is read from the entity after the commit.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }
}
