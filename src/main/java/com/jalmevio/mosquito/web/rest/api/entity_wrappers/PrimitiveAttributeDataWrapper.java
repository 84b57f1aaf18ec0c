/*
 * Serves PrimitiveAttributeData rows, a data value linked to a DocumentAttribute with a
 * last-change time, to the REST layer through the EntityWrapperBase contract. getEntityDRY fetches
 * by id, commits, and hides soft-deleted rows from both getEntityByID variants and getFieldValue.
 * deleteEntity removes or soft-deletes a row. putEntity checks the referenced attribute before
 * touching the target row, then creates or updates that row field by field and commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.PrimitiveAttributeData;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPrimitiveAttributeData;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

// NO_UCD

final public class PrimitiveAttributeDataWrapper
    extends EntityWrapperBase
{

    /**
     * Configures the inherited catalog name and entity class used by the base class.
     */
    public PrimitiveAttributeDataWrapper() {
        catalog = "primitive_attribute_data";
        ofClass = PrimitiveAttributeData.class;
    }

// PUBLIC API

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        final PrimitiveAttributeData out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        final PrimitiveAttributeData out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Commits right after the lookup without catching failures, and returns null for both unknown
     * and soft-deleted rows.
     */
    private PrimitiveAttributeData getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final PrimitiveAttributeData _entity = CastOrNull.get(session.lookup(PrimitiveAttributeData.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final PrimitiveAttributeData _entity = getEntityDRY(entityID);
        if (_entity == null) return null;
        final SwitchFieldName s;
        try {
            // valueOf matches only exact, case-sensitive names such as "last_change"; others give
            // null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) return null;
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case primitive_attribute:
                return Kit.stringifyResourceOrNull(_entity.getPrimitiveAttribute(), true, true, true, printDeletedAt);
            case primitive_attribute_id:
                // A missing attribute is reported as "0", the value putEntity takes as a request
                // to clear the link.
                return _entity.getPrimitiveAttribute() == null ? "0" : Long.toString(_entity.getPrimitiveAttribute().getId());
            case data:
                return Kit.stringInQuotsOrNull(_entity.getData());
            case last_change:
                return Kit.timestampOrNull(_entity.getLastChange());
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
        final PrimitiveAttributeData _entity = CastOrNull.get(session.lookup(PrimitiveAttributeData.class).byID(entityID).get());
        // Soft-deleting an already soft-deleted row returns false and keeps its first deletedAt;
        // physical deletion removes the row either way.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            // The commit outcome is ignored because the answer is already false.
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
     * non-null id argument overrides the id in the body.
     */
    @Override
    public Long putEntity(String json, Long id) {
        final JsonPrimitiveAttributeData jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPrimitiveAttributeData.class);
            if (jsonEntity == null) return null;
            if (id != null) jsonEntity.setId(id);
        } catch (JsonSyntaxException e) {
            return null;
        }
        PrimitiveAttributeData newEntity;
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // The attribute is resolved before the target row is looked up or created, so a bad
        // reference is refused before any new row is built. Example: primitive_attribute_id 5
        // naming a soft-deleted attribute goes to refusePut, while 0 skips the lookup and later
        // clears the link.
        DocumentAttribute _documentAttribute = null;
        if (jsonEntity.getPrimitive_attribute_id() != null && jsonEntity.getPrimitive_attribute_id() > 0) {
            _documentAttribute = CastOrNull.get(session
                .lookup(DocumentAttribute.class)
                .byProperty("id", "$eq", jsonEntity.getPrimitive_attribute_id())
                .byProperty("deletedAt", "$null")
                .get());
            if (_documentAttribute == null || _documentAttribute.getDeletedAt() != null) return refusePut(session);
        }
        // As in getEntityDRY, a soft-deleted row counts as missing. An absent, unknown or
        // soft-deleted id creates a new entity, and only that path sets createdAt.
        newEntity = (jsonEntity.getId() != null) ? CastOrNull.get(session.lookup(PrimitiveAttributeData.class).byID(jsonEntity.getId()).get()) : null;
        if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        if (newEntity == null) {
            final PrimitiveAttributeData _entity = new PrimitiveAttributeData();
            _entity.transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
            newEntity = _entity;
        }
        // Runs for any non-null id, including 0 or negative, where _documentAttribute is still
        // null and the link is cleared; a body without the field keeps the current link.
        if (jsonEntity.getPrimitive_attribute_id() != null) {
            newEntity.transactionalModify(session)
                .setPrimitiveAttribute(_documentAttribute)
                .operativeCommit();
        }
        if (jsonEntity.getData() != null) {
            newEntity.transactionalModify(session)
                .setData(jsonEntity.getData())
                .operativeCommit();
        }
        // The raw last_change value goes straight to the DateTime constructor, and anything it
        // cannot convert throws from here uncaught.
        if (jsonEntity.getLast_change() != null) {
            newEntity.transactionalModify(session)
                .setLastChange(new DateTime(jsonEntity.getLast_change()))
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
        primitive_attribute,
        primitive_attribute_id,
        data,
        last_change,
        created_at,
        deleted_at
    }

}
