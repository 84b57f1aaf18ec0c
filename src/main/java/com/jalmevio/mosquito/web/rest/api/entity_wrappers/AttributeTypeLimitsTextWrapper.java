/*
 * Serves AttributeTypeLimitsText records, which hold a mask and a size limit tied to an optional
 * AttributeType, through the generic entity-wrapper operations: read a whole record, read one
 * named field, delete softly or physically, and create-or-update from JSON. Each operation takes
 * its own ORM session from ModuleManager rather than sharing one across calls. Reads and field
 * lookups both go through getEntityDRY, so a record with deletedAt set behaves exactly like a
 * missing id. putEntity copies only the JSON fields that are present and checks attribute_type_id
 * against live AttributeType rows before one final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeLimitsText;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsTextWrapper extends EntityWrapperBase {

    /**
     * Fills the catalog name and entity class fields inherited from EntityWrapperBase for this
     * wrapper.
     */
    public AttributeTypeLimitsTextWrapper() {
        this.catalog = "attribute_type_limits_texts";
        this.ofClass = AttributeTypeLimitsText.class;
    }

    /**
     * The boolean form of recursive renders through toMachineString with a fixed true middle
     * argument, and gives null for a missing or soft-deleted record.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        AttributeTypeLimitsText out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * The String form of recursive renders through toMachineStringJson instead, with the same null
     * result when getEntityDRY finds nothing.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        AttributeTypeLimitsText out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * The session is committed right after the fetch, before any caller reads the entity, and a
     * record whose deletedAt is set comes back as null just like an absent id.
     */
    private AttributeTypeLimitsText getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeLimitsText _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsText.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // A missing or soft-deleted record gives null before the field name is even checked.
        AttributeTypeLimitsText _entity = getEntityDRY(entityID); if (_entity == null) return null;
        SwitchFieldName s;
        try {
            // valueOf needs an exact, case-sensitive enum constant, so "size_limit" is accepted
            // while "sizeLimit" throws and yields null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {//no such enum
            return null;
        }
        if (s == null) return null;
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case mask:
                return Kit.stringInQuotsOrNull(_entity.getMask());
            case size_limit:
                return Integer.toString(_entity.getSizeLimit());
            case attribute_type:
                // printDeletedAt is passed on only for this nested resource, and the other fields
                // ignore it.
                return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
            case attribute_type_id:
                // With no linked attribute type the id reads as "0" rather than null, which
                // matches the 0 that putEntity takes as clearing the link.
                return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeLimitsText _entity = CastOrNull.get(session.lookup(AttributeTypeLimitsText.class).byID(entityID).get());
        // A soft delete of a record that is already soft-deleted returns false and keeps its first
        // deletion time, while a physical delete still removes such a record.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {//коммитим даже если не нашли
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        // A physical delete removes the row through the session, and a soft delete stamps
        // deletedAt with the current time.
        if (physical)
            session.delete(_entity);
        else
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        // The result is true only when the commit succeeds, and an ORMSessionException becomes
        // false.
        try {
            session.commit();
            return true;
        } catch (ORMSessionException e) {
            return false;
        }
    }

    @Override
    public Long putEntity(String json, Long id) {
        JsonAttributeTypeLimitsText jsonEntity;
        try {
            // Malformed JSON gives null, and so does empty input, for which Gson returns null
            // instead of throwing.
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeLimitsText.class);
            if (jsonEntity == null) return null;
            // When the id argument is given, it overrides any id in the JSON body.
            if (id != null) jsonEntity.setId(id);
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeLimitsText newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeLimitsText.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Without an id, or with one that finds nothing, a new record stamped with createdAt is
        // made. A soft-deleted record counts as missing here, so a put with its id also makes a new
        // record.
        if (newEntity == null) {
            newEntity = new AttributeTypeLimitsText();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Only the fields present in the JSON are copied, so a put on an existing record is a
        // partial update: for example, {"mask":"x"} with id 5 leaves record 5's size_limit
        // unchanged.
        if (jsonEntity.getMask() != null)
            newEntity.transactionalModify(session).setMask(jsonEntity.getMask()).operativeCommit();

        if (jsonEntity.getSize_limit() != null)
            newEntity.transactionalModify(session).setSizeLimit(jsonEntity.getSize_limit()).operativeCommit();

        // A null attribute_type_id leaves the link alone, while 0 or a negative id clears it; a
        // positive id must name an AttributeType with no deletedAt, otherwise refusePut ends the
        // put, for example id 7 pointing at a soft-deleted type.
        if (jsonEntity.getAttribute_type_id() != null) {
            AttributeType _attributeType = null;
            if (jsonEntity.getAttribute_type_id() > 0L) {
                _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getAttribute_type_id()).byProperty("deletedAt", "$null").get());
                if (_attributeType == null) return refusePut(session);
                if (_attributeType.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session).setAttributeType(_attributeType).operativeCommit();
        }

        // All the changes above land in this one commit, and if it throws, null is returned
        // instead of an id.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        return newEntity.getId();
    }

    /**
     * Имена полей, доступных через getFieldValue
     */
    enum SwitchFieldName {id, mask, size_limit, attribute_type, attribute_type_id, created_at, deleted_at}
}
