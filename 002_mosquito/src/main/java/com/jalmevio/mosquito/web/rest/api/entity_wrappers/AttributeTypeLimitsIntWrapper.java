/*
 * Serves stored integer range limits to the REST layer as text. Entities can be read whole or one
 * field at a time, deleted physically or by stamping a deletion time, and created or partly
 * updated from JSON. Each method takes a new ORM session from ModuleManager and closes its work
 * with session.commit, so no state is shared between calls. Reads pass through getEntityDRY, which
 * hides soft-deleted rows, but deleteEntity and putEntity look up by ID on their own and so also
 * see soft-deleted rows. Limits are copied from JSON numbers without any parsing step.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsIntWrapper extends EntityWrapperBase {

    /**
     * Accepted field names for getFieldValue; a request must spell a constant exactly, so
     * "created_at" is found and "createdAt" is not.
     */
    enum SwitchFieldName {
        id,
        min_value,
        max_value,
        created_at,
        deleted_at
    }

    /**
     * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
     */
    public AttributeTypeLimitsIntWrapper() {
        this.catalog = "attribute_type_limits_ints";
        this.ofClass = AttributeTypeLimitsInt.class;
    }

    /**
     * Both overloads go through getEntityDRY and therefore return null for a missing or
     * soft-deleted ID; this one gives toMachineString the boolean recursive flag and a fixed true.
     */
    @Override public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsInt out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    /**
     * Same lookup, but with a string recursive option passed on to toMachineStringJson.
     */
    @Override public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsInt out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }

    /**
     * The session is committed immediately after the lookup. The method returns null both when the
     * lookup yields nothing usable and when deletedAt is set.
     */
    private AttributeTypeLimitsInt getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsInt _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsInt.class).byID(entityID).get());
        session.commit();
        return (_entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }

    @Override
    public String getFieldValue(
        final long entityID,
        final String fieldName,
        final boolean recursive,
        final int from,
        final int count,
        final boolean printDeletedAt) {
        // !! Check of existence
        final AttributeTypeLimitsInt _entity = this.getEntityDRY(entityID);
        // Because soft-deleted entities arrive here as null, none of their fields, including
        // deleted_at, can be read.
        if (_entity == null) {
            return null;
        }

        // !! Name translation
        SwitchFieldName s = null;
        try {
            // An unknown name causes valueOf to throw IllegalArgumentException, which is answered
            // with null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (final IllegalArgumentException $e) {
            return null;
        }
        if (s == null) {
            return null;
        }

        switch (s) {
        case id:
            return Long.toString(_entity.getId());
        case min_value:
            // Limits come back as plain decimal text with no quotes, e.g. -5 gives "-5".
            return Integer.toString(_entity.getMinValue());
        case max_value:
            return Integer.toString(_entity.getMaxValue());
        case created_at:
            return Kit.timestampOrNull(_entity.getCreatedAt());
        case deleted_at:
            return Kit.timestampOrNull(_entity.getDeletedAt());
        default:
            return null;
        }
    }

    /**
     * Unlike the read path, this lookup does not skip soft-deleted rows, so such a row can be
     * physically removed or have its deletedAt moved to the current time.
     */
    @Override public boolean deleteEntity(final long entityID, final boolean physical) {
        // !! Check of existence
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsInt _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsInt.class).byID(entityID).get());
        // A missing row still leads to a commit, but its failure is swallowed because the method
        // returns false regardless.
        if (_entity == null) {
            try {
                session.commit();
            } catch (final ORMSessionException $e) {
                // do nothing
            }
            return false;
        }

        // Delete
        if (physical) {
            session.delete(_entity);
        } else {
            // Logical deletion keeps the row and sets deletedAt to now, which makes both read
            // methods treat it as missing from then on.
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Nothing is persisted until this commit, and a failed commit means false.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return false;
        }

        return true;
    }

    /**
     * A non-null id argument takes precedence over an id in the JSON. The result is null for
     * malformed JSON, for input Gson reads as null such as an empty string, or for a failed
     * commit; otherwise it is the entity's id.
     */
    @Override public Long putEntity(final String json, final Long id) {

        // Make JSON POJO
        final JsonAttributeTypeLimitsInt jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsInt.class);
            if (jsonEntity == null) {
                return null;
            }
            if (id != null) {
                jsonEntity.setId(id);
            }
        } catch (final JsonSyntaxException $e) {
            return null;
        }

        // !!! Field parsing successful. Now go to DAO layer

        // Get or create
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeLimitsInt newEntity = null;
        // Get from DB
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsInt.class).byID(jsonEntity.getId()).get());
        }
        // Or create new
        if (newEntity == null) {
            // A new entity is stamped with createdAt before its limits are set; a found entity
            // keeps its earlier stamp.
            newEntity = new AttributeTypeLimitsInt();
            newEntity
                .transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Append and Modify
        if (jsonEntity.getMin_value() != null) {
            // Each limit is written only if present in the JSON, so sending just max_value of 100
            // changes the maximum to 100 and keeps the stored minimum.
            newEntity
                .transactionalModify(session)
                .setMinValue(jsonEntity.getMin_value()).operativeCommit();
        }
        if (jsonEntity.getMax_value() != null) {
            newEntity
                .transactionalModify(session)
                .setMaxValue(jsonEntity.getMax_value()).operativeCommit();
        }

        // This one commit persists the creation stamp and every limit change; if it fails, null is
        // returned.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return null;
        }

        return newEntity.getId();
    }
}
