/*
 * Serves RecipientType rows, which hold a name plus creation and deletion times, to the REST layer
 * through the EntityWrapperBase contract. Reads go through getEntityDRY, which fetches by id,
 * commits, and treats soft-deleted rows as missing. deleteEntity removes or soft-deletes a row,
 * and putEntity creates or updates one from JSON, committing once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRecipientType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

// NO_UCD

final public class RecipientTypeWrapper
    extends EntityWrapperBase
{

    /**
     * Configures the inherited catalog name and entity class used by the base class.
     */
    public RecipientTypeWrapper() {
        catalog = "recipient_types";
        ofClass = RecipientType.class;
    }

// PUBLIC API

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        final RecipientType out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        final RecipientType out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Commits right after the lookup, letting commit failures propagate, and returns null for both
     * unknown and soft-deleted rows.
     */
    private RecipientType getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final RecipientType _entity = CastOrNull.get(session.lookup(RecipientType.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final RecipientType _entity = getEntityDRY(entityID);
        if (_entity == null) return null;
        final SwitchFieldName s;
        try {
            // Only exact, case-sensitive constant names match; anything else yields null rather
            // than an exception.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) return null;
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

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final RecipientType _entity = CastOrNull.get(session.lookup(RecipientType.class).byID(entityID).get());
        // A soft delete of a row that already has deletedAt returns false and keeps the earlier
        // timestamp, while a physical delete still removes such a row.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            // The commit result is ignored here since the method already answers false.
            try { session.commit(); } catch (ORMSessionException e) { /* nil secundus */ }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session)
                .setDeletedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        }
        try { session.commit(); } catch (ORMSessionException e) { return false; }
        return true;
    }

    /**
     * Returns the saved row's id, or null for unparsable or empty JSON or a failed commit; a
     * non-null id argument replaces any id in the body.
     */
    @Override
    public Long putEntity(String json, Long id) {
        final JsonRecipientType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonRecipientType.class);
            if (jsonEntity == null) return null;
            if (id != null) jsonEntity.setId(id);
        } catch (JsonSyntaxException e) {
            return null;
        }
        RecipientType newEntity;
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // The lookup does not filter on deletedAt, so a soft-deleted row found by id is updated in
        // place and keeps its deletedAt; an absent or unknown id creates a new row.
        newEntity = (jsonEntity.getId() != null) ? CastOrNull.get(session.lookup(RecipientType.class).byID(jsonEntity.getId()).get()) : null;
        if (newEntity == null) {
            final RecipientType _entity = new RecipientType();
            _entity.transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
            newEntity = _entity;
        }
        // A body without name leaves the stored name as is, and a new row created from such a body
        // gets no name set here.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session)
                .setName(jsonEntity.getName())
                .operativeCommit();
        }
        // A failed commit turns the whole put into null.
        try { session.commit(); } catch (ORMSessionException e) { return null; }
        return newEntity.getId();
    }

//-----------------------------------

    enum SwitchFieldName
    {
        /**
         * Each constant name is a field name getFieldValue accepts verbatim.
         */
        id,
        name,
        created_at,
        deleted_at
    }

}
