/*
 * Exposes AttributeTypeLimitsFloat rows, a numeric minimum and maximum plus an AttributeType link,
 * through the EntityWrapperBase contract. getEntityDRY backs both getEntityByID variants and
 * getFieldValue: it looks the row up, commits, and returns null for a missing or soft-deleted row.
 * deleteEntity chooses between session.delete and a deletedAt stamp, and putEntity creates or
 * patches a row from JSON; each returns a success value only after its last session.commit
 * succeeds. Limits pass straight from the parsed JSON to the setters without conversion.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsFloatWrapper extends EntityWrapperBase {

    public AttributeTypeLimitsFloatWrapper() {
        super.catalog = "attribute_type_limits_floats";
        super.ofClass = AttributeTypeLimitsFloat.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        final AttributeTypeLimitsFloat out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        final AttributeTypeLimitsFloat out = getEntityDRY(entityID);
        // The string recursion spec goes unchanged to toMachineStringJson; soft-deleted rows still
        // give null.
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    private AttributeTypeLimitsFloat getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsFloat _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsFloat.class).byID(entityID).get());
        // Committing before the deletedAt test ends the read; a commit failure escapes to the
        // caller since nothing catches it.
        session.commit();
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final AttributeTypeLimitsFloat _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // An unknown or wrongly cased name throws IllegalArgumentException, turned into a null
            // answer.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) {
            return null;
        }
        switch (s) {
            case id: return Long.toString(_entity.getId());
            // Double.toString gives the Java form, e.g. 2 prints as "2.0" and 1.5 as "1.5".
            case min_value: return Double.toString(_entity.getMinValue());
            case max_value: return Double.toString(_entity.getMaxValue());
            case attribute_type: return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
            // "0" stands for no linked type, the same value putEntity treats as clearing the link.
            case attribute_type_id: return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
            case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
            default: return null;
        }
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsFloat _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsFloat.class).byID(entityID).get());
        
        // Refused: unknown id, or a soft delete of a row already stamped; a hard delete of a
        // stamped row goes ahead.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // Committed even on refusal, with any failure swallowed, since false is returned
                // regardless.
                session.commit();
            } catch (ORMSessionException e) {

            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete sets deletedAt to now and keeps the row. A second soft delete returns
            // false above and keeps the first stamp.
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
        final JsonAttributeTypeLimitsFloat jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsFloat.class);
            if (jsonEntity == null) {
                return null;
            }
            // The id argument, when given, replaces whatever id the body carries.
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        AttributeTypeLimitsFloat newEntity = null;

        // A missing or soft-deleted target is not an error: a new row with createdAt set to now is
        // made, and its id is returned instead.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsFloat.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new AttributeTypeLimitsFloat();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Only non-null fields are written, so {"min_value": 0.5} updates the minimum and keeps
        // the maximum.
        if (jsonEntity.getMin_value() != null) {
            newEntity.transactionalModify(session).setMinValue(jsonEntity.getMin_value()).operativeCommit();
        }
        if (jsonEntity.getMax_value() != null) {
            newEntity.transactionalModify(session).setMaxValue(jsonEntity.getMax_value()).operativeCommit();
        }
        // Null leaves the link, 0 or negative unsets it, a positive id needs a live AttributeType
        // or refusePut ends the call, with the limit changes already staged in the session.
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

        // Reached only when the commit succeeded.
        return newEntity.getId();
    }

    /**
     * Each constant name is a fieldName accepted by getFieldValue.
     */
    enum SwitchFieldName {
        id, min_value, max_value, attribute_type, attribute_type_id, created_at, deleted_at
    }
}
