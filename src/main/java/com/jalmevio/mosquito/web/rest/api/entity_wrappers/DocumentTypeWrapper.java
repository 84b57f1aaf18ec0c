/*
 * Exposes document types as a REST catalog. It can read a whole record or one named field, delete
 * a record softly or physically, and create or update a record from JSON. Each method gets a
 * session from the ORM module and commits it before returning, and reads and updates treat a
 * record with deletedAt set as absent. putEntity copies only the JSON fields that are present,
 * each through its own modification on the shared session. It links a secrecy type or urgency type
 * only when the referenced row exists and is not soft-deleted, and the final commit decides
 * whether an id or null comes back.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentTypeWrapper extends EntityWrapperBase {

    /**
     * Stores the catalog name and entity class in the fields inherited from EntityWrapperBase.
     */
    public DocumentTypeWrapper() {
        super();
        catalog = "document_types";
        ofClass = DocumentType.class;
    }

    /**
     * Returns null for an unknown or soft-deleted id; otherwise serializes with the boolean
     * recursion flag and true as the second argument of toMachineString.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        DocumentType out = getEntityDRY(entityID);
        return (out != null)? out.toMachineString(recursive, true, printDeletedAt): null;
    }

    /**
     * Same lookup as the other overload, but the recursion option is a string passed to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        DocumentType out = getEntityDRY(entityID);
        return (out != null)? out.toMachineStringJson(recursive, printDeletedAt): null;
    }

    /**
     * Shared lookup: loads by id and commits the session before returning. Both a missing id and a
     * row with deletedAt set come back as null.
     */
    private DocumentType getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        DocumentType _entity = CastOrNull.get(
                session.lookup(DocumentType.class).
                        byID(entityID).
                        get()
        );
        session.commit();
        return (_entity != null) ? (_entity.getDeletedAt() != null) ? null: _entity: null;
    }

    /**
     * Renders one field of a live document type, picked by fieldName matched exactly against
     * SwitchFieldName; an unknown name or a missing record gives null.
     */
    @Override
    public String getFieldValue(long entityID, String fieldName,  boolean recursive, int from, int count, boolean printDeletedAt) {
        DocumentType _entity = getEntityDRY(entityID);
        if (_entity == null) return null;
        SwitchFieldName s;
        try
        {
            s = SwitchFieldName.valueOf(fieldName);
        }
        catch (java.lang.IllegalArgumentException e) {
            return null;
        }
        if (s == null) return null;
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());
            case short_name:
                return Kit.stringInQuotsOrNull(_entity.getShortName());
            case code:
                // The code is written as a bare number via Integer.toString, unlike the quoted
                // text fields.
                return Integer.toString(_entity.getCode());
            case default_header:
                return Kit.stringInQuotsOrNull(_entity.getDefaultHeader());
            case secrecy_type:
                return Kit.stringifyResourceOrNull(_entity.getSecrecyType(), true, true, true, printDeletedAt);
            case secrecy_type_id:
                // A missing secrecy type is reported as id "0", the value putEntity takes to clear
                // it; urgency_type_id below follows the same rule.
                return ((_entity.getSecrecyType() == null)? "0": Long.toString(_entity.getSecrecyType().getId()));
            case urgency_type:
                return Kit.stringifyResourceOrNull(_entity.getUrgencyType(), true, true, true, printDeletedAt);
            case urgency_type_id:
                return ((_entity.getUrgencyType() == null)? "0": Long.toString(_entity.getUrgencyType().getId()));
            case presentation:
                return Kit.stringInQuotsOrNull(_entity.getPresentation());
            case attribute_types_array:
                // Attribute types are rendered as a JSON array, and the caller's recursive flag
                // controls how deeply each element is written.
                return Kit.setToJSONArrayStringMachine(_entity.getAttributeTypes(), true, recursive, true, printDeletedAt);
            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * Returns false when the id is unknown or the commit fails. A second soft delete also returns
     * false and keeps the first time; a physical delete still removes the row.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        DocumentType _entity = CastOrNull.get(
                session.lookup(DocumentType.class).
                        byID(entityID).
                        get()
        );
        // Ends here for an unknown id or a repeated soft delete. The session is still committed,
        // and a commit error is ignored since false is returned anyway.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try { session.commit(); } catch (ORMSessionException e) { }
            return false;
        }
        if (physical) session.delete(_entity);
        else {
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return false;
        }
        return true;
    }

    @Override
    public Long putEntity(String json, Long id)
    {
        // Gson returning null (as for empty input) or a syntax error gives null before a session
        // is opened; a non-null id argument replaces the id in the JSON.
        JsonDocumentType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonDocumentType.class);
            if (jsonEntity == null) return null;
            if (id != null) jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e) { return null; }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        DocumentType newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(DocumentType.class).
                            byID(jsonEntity.getId()).
                            get()
            );
            // A soft-deleted match counts as absent, so a fresh record with a new createdAt is
            // built instead.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new DocumentType();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Each present field gets its own modification; a null field leaves the stored value
        // unchanged.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session)
                    .setName(jsonEntity.getName()).
                            operativeCommit();
        }
        if (jsonEntity.getShort_name() != null) {
            newEntity.transactionalModify(session)
                    .setShortName(jsonEntity.getShort_name()).
                            operativeCommit();
        }
        if (jsonEntity.getCode() != null) {
            newEntity.transactionalModify(session)
                    .setCode(jsonEntity.getCode()).
                            operativeCommit();
        }
        if (jsonEntity.getDefault_header() != null) {
            newEntity.transactionalModify(session)
                    .setDefaultHeader(jsonEntity.getDefault_header()).
                            operativeCommit();
        }
        // A null secrecy_type_id keeps the current link and 0 or a negative id clears it. A
        // positive id must name a secrecy type whose deletedAt is null.
        if (jsonEntity.getSecrecy_type_id() != null) {
            SecrecyType _secrecyType = null;
            if (jsonEntity.getSecrecy_type_id() > 0) {
                _secrecyType = CastOrNull.get(
                        session.lookup(SecrecyType.class).
                                byProperty("id", "$eq", jsonEntity.getSecrecy_type_id()).
                                byProperty("deletedAt", "$null").
                                get()
                );
                // A missing or soft-deleted secrecy type refuses the whole put via refusePut,
                // whose result is returned. Fields already set in this call are not committed by
                // this method.
                if (_secrecyType == null) return refusePut(session);
                if (_secrecyType.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                    .setSecrecyType(_secrecyType).
                            operativeCommit();
        }
        // Same rules as for the secrecy type: a null id keeps the link, 0 or a negative id clears
        // it, and a positive id must name a live urgency type or the put is refused.
        if (jsonEntity.getUrgency_type_id() != null) {
            UrgencyType _urgencyType = null;
            if (jsonEntity.getUrgency_type_id() > 0) {
                _urgencyType = CastOrNull.get(
                        session.lookup(UrgencyType.class).
                                byProperty("id", "$eq", jsonEntity.getUrgency_type_id()).
                                byProperty("deletedAt", "$null").
                                get()
                );
                if (_urgencyType == null) return refusePut(session);
                if (_urgencyType.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                    .setUrgencyType(_urgencyType).
                            operativeCommit();
        }
        if (jsonEntity.getPresentation() != null) {
            newEntity.transactionalModify(session)
                    .setPresentation(jsonEntity.getPresentation()).
                            operativeCommit();
        }
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session)
                    .setDescription(jsonEntity.getDescription()).
                            operativeCommit();
        }
        // A failed commit returns null, the same result as unreadable JSON.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        //trick to return ID of the new AND of the existing(based on ids) Entity
        return newEntity.getId();
    }
//putEntity

    enum SwitchFieldName {
        /**
         * These constant names are the exact, case-sensitive field names accepted by
         * getFieldValue.
         */
        id,
        name,
        short_name,
        code,
        default_header,
        secrecy_type,
        secrecy_type_id,
        urgency_type,
        urgency_type_id,
        presentation,
        attribute_types_array,
        description,
        created_at,
        deleted_at
    }
}
//DocumentTypeWrapper
