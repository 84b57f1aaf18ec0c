/*
 * Serves stored text limits, a mask plus a size limit, to the REST layer as text. It covers
 * reading a whole entity or one field, physical or logical deletion, and create-or-update from
 * JSON. Every method gets its own ORM session from ModuleManager and ends it with session.commit,
 * so calls share no state. The read methods use getEntityDRY, which hides soft-deleted rows, while
 * deleteEntity and putEntity do their own ID lookup and can reach soft-deleted rows. On update, a
 * field missing from the JSON keeps its stored value.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsText;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsTextWrapper extends EntityWrapperBase {

    /**
     * Names understood by getFieldValue; matching is exact against the constant names, so
     * "size_limit" is found but "sizeLimit" is not.
     */
    enum SwitchFieldName {
        id,
        mask,
        size_limit,
        created_at,
        deleted_at
    }

    /**
     * Records the catalog name and entity class in the fields inherited from EntityWrapperBase.
     */
    public AttributeTypeLimitsTextWrapper() {
        this.catalog = "attribute_type_limits_texts";
        this.ofClass = AttributeTypeLimitsText.class;
    }

    /**
     * Both overloads share getEntityDRY and so return null for an ID that is missing or
     * soft-deleted; this one passes the boolean recursive flag and a fixed true to
     * toMachineString.
     */
    @Override public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsText out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    /**
     * Same lookup; the recursive option is given as a string and goes to toMachineStringJson.
     */
    @Override public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
        final AttributeTypeLimitsText out = this.getEntityDRY(entityID);
        return (out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }

    /**
     * The session is committed as soon as the lookup is done. Null is returned when the lookup
     * gives nothing usable and also when deletedAt is set.
     */
    private AttributeTypeLimitsText getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsText _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsText.class).byID(entityID).get());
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
        final AttributeTypeLimitsText _entity = this.getEntityDRY(entityID);
        // Since soft-deleted entities are null here, any field request for one, deleted_at
        // included, answers null.
        if (_entity == null) {
            return null;
        }

        // !! Name translation
        SwitchFieldName s = null;
        try {
            // A name that matches no constant makes valueOf throw IllegalArgumentException, which
            // becomes a null result.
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
        case mask:
            // The mask goes through Kit.stringInQuotsOrNull, while the numeric size_limit below is
            // printed bare, e.g. 255 gives "255".
            return Kit.stringInQuotsOrNull(_entity.getMask());
        case size_limit:
            return Integer.toString(_entity.getSizeLimit());
        case created_at:
            return Kit.timestampOrNull(_entity.getCreatedAt());
        case deleted_at:
            return Kit.timestampOrNull(_entity.getDeletedAt());
        default:
            return null;
        }
    }

    /**
     * This lookup bypasses getEntityDRY, so soft-deleted rows are found as well; they can be
     * physically removed or have deletedAt reset to now.
     */
    @Override public boolean deleteEntity(final long entityID, final boolean physical) {
        // !! Check of existence
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeLimitsText _entity =
            CastOrNull.get(session.lookup(AttributeTypeLimitsText.class).byID(entityID).get());
        // Even when nothing is found, the session is committed, and a commit error is ignored
        // because the result is false in both cases.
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
            // A logical delete leaves the row in place with deletedAt set to now, after which the
            // read methods report it as missing.
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // The deletion is persisted only by this commit; if the commit fails, false is returned.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return false;
        }

        return true;
    }

    /**
     * A non-null id argument overrides the JSON's own id. Null is returned for malformed JSON, for
     * input that Gson reads as null such as an empty string, and for a failed commit; otherwise
     * the entity's id comes back.
     */
    @Override public Long putEntity(final String json, final Long id) {

        // Make JSON POJO
        final JsonAttributeTypeLimitsText jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsText.class);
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
        AttributeTypeLimitsText newEntity = null;
        // Get from DB
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsText.class).byID(jsonEntity.getId()).get());
        }
        // Or create new
        if (newEntity == null) {
            // Only a new entity gets a createdAt stamp, applied before mask and size limit; an
            // existing one keeps its stamp.
            newEntity = new AttributeTypeLimitsText();
            newEntity
                .transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Append and Modify
        // !! Text part
        if (jsonEntity.getMask() != null) {
            // A null or absent mask leaves the stored mask as it is, so this path can change the
            // mask but cannot clear it.
            newEntity
                .transactionalModify(session)
                .setMask(jsonEntity.getMask()).operativeCommit();
        }

        // Integer
        if (jsonEntity.getSize_limit() != null) {
            // The size limit is likewise written only when present; a body with only "size_limit":
            // 64 changes that value and keeps the mask.
            newEntity
                .transactionalModify(session)
                .setSizeLimit(jsonEntity.getSize_limit()).operativeCommit();
        }

        // The stamp, mask and size limit are persisted together by this single commit; on failure
        // no id is returned, only null.
        try {
            session.commit();
        } catch (final ORMSessionException $e) {
            return null;
        }

        return newEntity.getId();
    }
}
