/*
 * Serves AttributeTypeLimitsDate rows, which hold a date minimum, a date maximum and a link to an
 * AttributeType, through the EntityWrapperBase operations. Every read goes through getEntityDRY,
 * which commits its session straight after the lookup and hides soft-deleted rows, so a row with
 * deletedAt set answers like an unknown id. deleteEntity and putEntity stage changes with
 * transactionalModify(session)...operativeCommit() chains and report success only when their
 * closing session.commit goes through. Dates cross the JSON boundary as strings converted by Kit
 * helpers.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsDateWrapper extends EntityWrapperBase {

    public AttributeTypeLimitsDateWrapper() {
        super.catalog = "attribute_type_limits_dates";
        super.ofClass = AttributeTypeLimitsDate.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        // Returns null when getEntityDRY finds no live row; otherwise serializes with the boolean
        // recursion flag.
        final AttributeTypeLimitsDate out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        final AttributeTypeLimitsDate out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared lookup for all reads: yields null for an unknown id or a soft-deleted row. The commit
     * runs before deletedAt is checked, and an ORMSessionException from it is not caught here.
     */
    private AttributeTypeLimitsDate getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsDate _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsDate.class).byID(entityID).get());
        session.commit();
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final AttributeTypeLimitsDate _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // Names must match a constant exactly, so "min_value" works while "minValue" throws
            // and gives null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) {
            return null;
        }
        switch (s) {
            case id: return Long.toString(_entity.getId());
            case min_value: return Kit.calendarToQuotStringOrNull(_entity.getMinValue());
            case max_value: return Kit.calendarToQuotStringOrNull(_entity.getMaxValue());
            case attribute_type: return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
            // Reports "0", not null, when no type is linked, matching putEntity where an id of 0
            // or less clears the link.
            case attribute_type_id: return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
            case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
            default: return null;
        }
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsDate _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsDate.class).byID(entityID).get());
        
        // A hard delete proceeds even on a soft-deleted row; only an unknown id or a repeated soft
        // delete is refused here.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // The commit still runs on refusal; its failure is ignored since the result is
                // false anyway.
                session.commit();
            } catch (ORMSessionException e) {

            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete only stamps deletedAt with now, and getEntityDRY hides the row from
            // then on. A row that is already soft-deleted is turned away above, so its stamp never
            // moves.
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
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
        final JsonAttributeTypeLimitsDate jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsDate.class);
            if (jsonEntity == null) {
                return null;
            }
            // A non-null id argument beats the body's id: body id 5 with argument 9 targets row 9.
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        AttributeTypeLimitsDate newEntity = null;

        // An id naming no row or a soft-deleted row falls through to a fresh entity, so the
        // returned id can differ from the requested one.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsDate.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new AttributeTypeLimitsDate();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Null fields leave stored values alone, so a body holding only max_value changes just the
        // maximum.
        if (jsonEntity.getMin_value() != null) {
            newEntity.transactionalModify(session).setMinValue(Kit.fromString2Date(jsonEntity.getMin_value())).operativeCommit();
        }
        if (jsonEntity.getMax_value() != null) {
            newEntity.transactionalModify(session).setMaxValue(Kit.fromString2Date(jsonEntity.getMax_value())).operativeCommit();
        }
        // Null keeps the current link, 0 or below clears it, and a positive id must name a live
        // AttributeType or the put ends in refusePut, after the date changes above were already
        // staged.
        if (jsonEntity.getAttribute_type_id() != null) {
            AttributeType _attributeType = null;
            if (jsonEntity.getAttribute_type_id() > 0) {
                _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getAttribute_type_id()).byProperty("deletedAt", "$null").get());
                if (_attributeType == null) {
                    return refusePut(session);
                }
                if (_attributeType.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session).setAttributeType(_attributeType).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        // Read only after a successful commit; a failed commit returned null above.
        return newEntity.getId();
    }

    /**
     * Constant names are the fieldName strings getFieldValue accepts.
     */
    enum SwitchFieldName {
        id, min_value, max_value, attribute_type, attribute_type_id, created_at, deleted_at
    }
}
