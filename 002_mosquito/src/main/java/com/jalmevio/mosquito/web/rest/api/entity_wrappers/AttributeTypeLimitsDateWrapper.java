/*
 * Serves stored date-range limits to the REST layer as text. It can read one entity by ID, read
 * one named field, delete an entity physically or by stamping a deletion time, and create or
 * partly update an entity from JSON. Each operation opens its own ORM session through
 * ModuleManager and ends it with session.commit, so no session state is kept between calls. Reads
 * go through getEntityDRY, which treats soft-deleted rows as absent, while deleteEntity and
 * putEntity look rows up directly and so also reach soft-deleted ones. The two limits are parsed
 * from strings on write.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsDateWrapper extends EntityWrapperBase {

    /**
     * Field names accepted by getFieldValue; the request string must equal a constant name
     * exactly, so "min_value" matches but "minValue" or "MIN_VALUE" does not.
     */
    enum SwitchFieldName {
        id,
        min_value,
        max_value,
        created_at,
        deleted_at
    }

    /**
     * Stores the catalog name and entity class in the fields inherited from EntityWrapperBase.
     */
    public AttributeTypeLimitsDateWrapper() {
        this.catalog = "attribute_type_limits_dates";
        this.ofClass = AttributeTypeLimitsDate.class;
    }

    /**
     * Both overloads share getEntityDRY, so a missing or soft-deleted ID gives null instead of a
     * serialized entity; this one passes the boolean recursive flag, plus a fixed true, to
     * toMachineString.
     */
    @Override public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsDate out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    /**
     * Same lookup, but here the recursive option arrives as a string and goes to
     * toMachineStringJson.
     */
    @Override public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsDate out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }

    /**
     * The session is committed right after the lookup, so callers use the entity after that
     * commit. Null means either that the lookup found nothing usable or that deletedAt is set.
     */
    private AttributeTypeLimitsDate getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsDate _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsDate.class).byID(entityID).get());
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
        final AttributeTypeLimitsDate _entity = this.getEntityDRY(entityID);
        // A soft-deleted entity is already null here, so asking for any of its fields, deleted_at
        // included, returns null.
        if (_entity == null) {
            return null;
        }

        // !! Name translation
        SwitchFieldName s = null;
        // valueOf throws IllegalArgumentException for any name that is not a constant, and that is
        // answered with null, just like a missing entity.
        try {
            s = SwitchFieldName.valueOf(fieldName);
        } catch (final IllegalArgumentException $e) {
            return null;
        }
        if (s == null) {
            return null;
        }

        switch (s) {
        case id:
            // The id is returned as a bare number, e.g. 42 gives "42".
            return Long.toString(_entity.getId());
        case min_value:
            return Kit.calendarToQuotStringOrNull(_entity.getMinValue());
        case max_value:
            return Kit.calendarToQuotStringOrNull(_entity.getMaxValue());
        case created_at:
            return Kit.timestampOrNull(_entity.getCreatedAt());
        case deleted_at:
            return Kit.timestampOrNull(_entity.getDeletedAt());
        default:
            return null;
        }
    }

    /**
     * Looks the row up directly rather than through getEntityDRY, so a soft-deleted row is still
     * found; a physical delete then removes it, and a logical one overwrites its deletedAt with
     * the current time.
     */
    @Override public boolean deleteEntity(final long entityID, final boolean physical) {
        // !! Check of existence
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsDate _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsDate.class).byID(entityID).get());
        // The not-found path still commits the session but ignores a commit failure, because the
        // answer is false either way.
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
            // A logical delete keeps the row and sets deletedAt to now, after which getEntityByID
            // and getFieldValue report it as missing.
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Either kind of delete is persisted only by this commit, and a failing commit reports
        // false.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return false;
        }

        return true;
    }

    /**
     * A non-null id argument overrides any id in the JSON body. Returns null for malformed JSON,
     * for input Gson maps to null such as an empty string, or when the final commit fails.
     * Otherwise it returns the entity's id.
     */
    @Override public Long putEntity(final String json, final Long id) {

        // Make JSON POJO
        final JsonAttributeTypeLimitsDate jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsDate.class);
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
        AttributeTypeLimitsDate newEntity = null;
        // Get from DB
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsDate.class).byID(jsonEntity.getId()).get());
        }
        // Or create new
        if (newEntity == null) {
            // Only a newly created entity gets a createdAt stamp, and it gets it before any limit
            // is applied; an existing entity keeps its stamp.
            newEntity = new AttributeTypeLimitsDate();
            newEntity
                .transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Append and Modify
        if (jsonEntity.getMin_value() != null) {
            // Only limits present in the JSON are written, so a body holding only max_value
            // changes the maximum and leaves the stored minimum as it was; each string is
            // converted by Kit.fromString2Date.
            newEntity
                .transactionalModify(session)
                .setMinValue(Kit.fromString2Date(jsonEntity.getMin_value())).operativeCommit();
        }
        if (jsonEntity.getMax_value() != null) {
            newEntity
                .transactionalModify(session)
                .setMaxValue(Kit.fromString2Date(jsonEntity.getMax_value())).operativeCommit();
        }

        // The creation stamp and both limits are persisted together by this single commit; if it
        // fails the caller gets null and no id.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return null;
        }

        return newEntity.getId();
    }
}
