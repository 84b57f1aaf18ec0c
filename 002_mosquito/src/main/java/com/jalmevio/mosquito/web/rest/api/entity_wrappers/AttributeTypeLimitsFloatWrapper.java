/*
 * Serves stored floating-point range limits to the REST layer as text. It supports whole-entity
 * reads, single-field reads, physical or logical deletion, and create-or-update from JSON. Each
 * call obtains a fresh ORM session through ModuleManager and finishes it with session.commit, so
 * the methods share no state. getEntityDRY backs both reads and hides soft-deleted rows, whereas
 * deleteEntity and putEntity query by ID themselves and can reach soft-deleted rows. The limits
 * travel as numbers in both directions, with no string parsing on write.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsFloatWrapper extends EntityWrapperBase {

    /**
     * Names recognised by getFieldValue, matched case-sensitively against the constant names, e.g.
     * "max_value" works and "Max_Value" does not.
     */
    enum SwitchFieldName {
        id,
        min_value,
        max_value,
        created_at,
        deleted_at
    }

    /**
     * Puts the catalog name and entity class into the fields inherited from EntityWrapperBase.
     */
    public AttributeTypeLimitsFloatWrapper() {
        this.catalog = "attribute_type_limits_floats";
        this.ofClass = AttributeTypeLimitsFloat.class;
    }

    /**
     * Both overloads rely on getEntityDRY, so an unknown or soft-deleted ID yields null; this one
     * forwards the boolean recursive flag, with a fixed true, to toMachineString.
     */
    @Override public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsFloat out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    /**
     * Same lookup; the recursive option is a string here and is handed to toMachineStringJson.
     */
    @Override public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsFloat out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }

    /**
     * The lookup's session is committed before the result is checked. Null covers both a lookup
     * that produced nothing usable and a row whose deletedAt is set.
     */
    private AttributeTypeLimitsFloat getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsFloat _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsFloat.class).byID(entityID).get());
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
        final AttributeTypeLimitsFloat _entity = this.getEntityDRY(entityID);
        // Soft-deleted entities are already null at this point, so every field of one, deleted_at
        // included, reads as null.
        if (_entity == null) {
            return null;
        }

        // !! Name translation
        SwitchFieldName s = null;
        try {
            // A name that is not a constant makes valueOf throw IllegalArgumentException, which is
            // turned into a null result.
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
            // Limits are printed unquoted with Double.toString, e.g. 2.5 gives "2.5" and 0.0001
            // gives "1.0E-4".
            return Double.toString(_entity.getMinValue());
        case max_value:
            return Double.toString(_entity.getMaxValue());
        case created_at:
            return Kit.timestampOrNull(_entity.getCreatedAt());
        case deleted_at:
            return Kit.timestampOrNull(_entity.getDeletedAt());
        default:
            return null;
        }
    }

    /**
     * Queries the row directly instead of through getEntityDRY, so a soft-deleted row is found
     * too; physical deletion removes it, and logical deletion resets its deletedAt to the current
     * time.
     */
    @Override public boolean deleteEntity(final long entityID, final boolean physical) {
        // !! Check of existence
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsFloat _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsFloat.class).byID(entityID).get());
        // When nothing is found, the session is still committed, but a commit failure is ignored
        // since the result is false anyway.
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
            // The row remains and deletedAt becomes now, so the read methods treat it as absent
            // afterwards.
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // The deletion only takes effect through this commit; if the commit fails the method
        // answers false.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return false;
        }

        return true;
    }

    /**
     * The id argument, when not null, replaces any id in the JSON body. Malformed JSON, input that
     * Gson turns into null such as an empty string, and a failed commit each yield null; otherwise
     * the entity's id is returned.
     */
    @Override public Long putEntity(final String json, final Long id) {

        // Make JSON POJO
        final JsonAttributeTypeLimitsFloat jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsFloat.class);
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
        AttributeTypeLimitsFloat newEntity = null;
        // Get from DB
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsFloat.class).byID(jsonEntity.getId()).get());
        }
        // Or create new
        if (newEntity == null) {
            // Only new entities receive a createdAt stamp, set before the limits; existing ones
            // keep their original stamp.
            newEntity = new AttributeTypeLimitsFloat();
            newEntity
                .transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Append and Modify
        if (jsonEntity.getMin_value() != null) {
            // Only limits present in the JSON are applied, and their numeric values are stored as
            // given, so a body with only min_value leaves the stored maximum untouched.
            newEntity
                .transactionalModify(session)
                .setMinValue(jsonEntity.getMin_value()).operativeCommit();
        }
        if (jsonEntity.getMax_value() != null) {
            newEntity
                .transactionalModify(session)
                .setMaxValue(jsonEntity.getMax_value()).operativeCommit();
        }

        // The stamp and limit changes are persisted together by this one commit; a failure returns
        // null instead of an id.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return null;
        }

        return newEntity.getId();
    }
}
