/*
 * Handles AttributeTypeLimitsInt rows, an int minimum and maximum plus a link to an AttributeType,
 * for the generic REST entity operations of EntityWrapperBase. All reads pass through
 * getEntityDRY, which commits its session right after the fetch and treats a soft-deleted row as
 * absent. Writes in deleteEntity and putEntity are staged by
 * transactionalModify(session)...operativeCommit() chains; their result signals success only when
 * the final session.commit succeeds. Integer limits come straight from the parsed JSON and are
 * printed with Integer.toString.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsIntWrapper extends EntityWrapperBase {

    public AttributeTypeLimitsIntWrapper() {
        super.catalog = "attribute_type_limits_ints";
        super.ofClass = AttributeTypeLimitsInt.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        final AttributeTypeLimitsInt out = getEntityDRY(entityID);
        // Null for a missing or soft-deleted id, else the serialized entity.
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        final AttributeTypeLimitsInt out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Returns null for both an unknown id and a row whose deletedAt is set; the commit comes first
     * and its ORMSessionException is left to the caller.
     */
    private AttributeTypeLimitsInt getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsInt _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsInt.class).byID(entityID).get());
        session.commit();
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // A soft-deleted row gives null before the field name is even checked.
        final AttributeTypeLimitsInt _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // Exact constant names only: "max_value" resolves, "maxValue" becomes null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) {
            return null;
        }
        switch (s) {
            case id: return Long.toString(_entity.getId());
            // Integer.toString prints plain decimal, e.g. -5 as "-5".
            case min_value: return Integer.toString(_entity.getMinValue());
            case max_value: return Integer.toString(_entity.getMaxValue());
            case attribute_type: return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
            // No linked type reads as "0", the value putEntity uses to clear the link.
            case attribute_type_id: return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
            case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
            default: return null;
        }
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsInt _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsInt.class).byID(entityID).get());
        
        // Only an unknown id or a second soft delete is turned down; physical removal also works
        // on a row soft-deleted before.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // The session is committed on this path too, and a commit failure changes nothing
                // since false follows.
                session.commit();
            } catch (ORMSessionException e) {

            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete stamps deletedAt with now and leaves the row in place. Repeating it
            // returns false above, as for an unknown id, and keeps the stamp.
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
        final JsonAttributeTypeLimitsInt jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsInt.class);
            if (jsonEntity == null) return null;
            // A given id argument overrides the body's id: argument 9 and body id 5 update row 9.
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        AttributeTypeLimitsInt newEntity = null;

        // When that id has no live row, a new entity stamped with createdAt is created, so the
        // caller may get back a different id.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsInt.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new AttributeTypeLimitsInt();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Null fields are skipped, making this a partial update: a body with only min_value keeps
        // the old maximum and link.
        if (jsonEntity.getMin_value() != null) {
            newEntity.transactionalModify(session).setMinValue(jsonEntity.getMin_value()).operativeCommit();
        }
        if (jsonEntity.getMax_value() != null) {
            newEntity.transactionalModify(session).setMaxValue(jsonEntity.getMax_value()).operativeCommit();
        }
        // Null keeps the link; 0 or below clears it; a positive id without a live AttributeType
        // ends in refusePut, though the min and max changes above are already staged.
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

        // Reached only after the commit succeeded.
        return newEntity.getId();
    }

    /**
     * Constants double as the field names getFieldValue accepts.
     */
    enum SwitchFieldName {
        id, min_value, max_value, attribute_type, attribute_type_id, created_at, deleted_at
    }
}
