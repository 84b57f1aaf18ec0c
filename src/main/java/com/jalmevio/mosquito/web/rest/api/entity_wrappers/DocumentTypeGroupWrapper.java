/*
 * Exposes document type groups as a REST catalog. It can read a whole group or one named field,
 * delete a group softly or physically, and create or update a group from JSON. Each method gets a
 * session from the ORM module and commits it before returning, and reads and updates treat a group
 * with deletedAt set as absent. putEntity applies only the JSON fields that are present, each as
 * its own modification on the shared session, and refuses a parent link that would close a loop in
 * the group tree.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentTypeGroup;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentTypeGroupWrapper extends EntityWrapperBase {

    /**
     * Stores the catalog name and entity class in the fields inherited from EntityWrapperBase.
     */
    public DocumentTypeGroupWrapper() {
        super();
        catalog = "document_type_groups";
        ofClass = DocumentTypeGroup.class;
    }

    /**
     * Returns null for an unknown or soft-deleted id; otherwise serializes with the boolean
     * recursion flag and true as the second argument of toMachineString.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        DocumentTypeGroup out = getEntityDRY(entityID);
        return (out != null)? out.toMachineString(recursive, true, printDeletedAt): null;
    }

    /**
     * Same lookup as the other overload, but the recursion option is a string passed to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        DocumentTypeGroup out = getEntityDRY(entityID);
        return (out != null)? out.toMachineStringJson(recursive, printDeletedAt): null;
    }

    /**
     * Shared lookup: loads by id and commits the session before returning. It hides soft-deleted
     * rows, so callers get null both for a missing id and for a row with deletedAt set.
     */
    private DocumentTypeGroup getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        DocumentTypeGroup _entity = CastOrNull.get(
                session.lookup(DocumentTypeGroup.class).
                        byID(entityID).
                        get()
        );
        session.commit();
        return (_entity != null) ? (_entity.getDeletedAt() != null) ? null: _entity: null;
    }

    /**
     * Renders one field of a live group, chosen by fieldName matched exactly against the
     * SwitchFieldName constants; an unknown name or a missing group yields null.
     */
    @Override
    public String getFieldValue(long entityID, String fieldName,  boolean recursive, int from, int count, boolean printDeletedAt) {
        DocumentTypeGroup _entity = getEntityDRY(entityID);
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
            case is_service:
                return Boolean.toString(_entity.getIsService());
            case parent:
                return Kit.stringifyResourceOrNull(_entity.getParent(), true, true, true, printDeletedAt);
            case parent_id:
                // With no parent the id is reported as "0", which putEntity also accepts as the
                // value that clears the parent.
                return ((_entity.getParent() == null)? "0": Long.toString(_entity.getParent().getId()));
            case children_array:
                return Kit.setToJSONArrayStringMachine(_entity.getChildren(), true, recursive, true, printDeletedAt);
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
        DocumentTypeGroup _entity = CastOrNull.get(
                session.lookup(DocumentTypeGroup.class).
                        byID(entityID).
                        get()
        );
        // Ends here for an unknown id or a soft delete of an already soft-deleted row. The session
        // is still committed, and a commit error is ignored because false is returned either way.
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
        // A null result from Gson (as for empty input) or a syntax error returns null before any
        // session is opened; a non-null id argument overrides the id given in the JSON.
        JsonDocumentTypeGroup jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonDocumentTypeGroup.class);
            if (jsonEntity == null) return null;
            if (id != null) jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e) { return null; }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        DocumentTypeGroup newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(DocumentTypeGroup.class).
                            byID(jsonEntity.getId()).
                            get()
            );
            // A soft-deleted match counts as absent, so a new group is built instead of reviving
            // the old row.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new DocumentTypeGroup();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Each present field gets its own modification; a null field keeps the current value.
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
        if (jsonEntity.getIs_service() != null) {
            newEntity.transactionalModify(session)
                    .setIsService(jsonEntity.getIs_service()).
                            operativeCommit();
        }
        // A null parent_id leaves the parent as it is. 0 or a negative id clears it. A positive id
        // must name another group that is not soft-deleted nor below this one.
        if (jsonEntity.getParent_id() != null) {
            DocumentTypeGroup _documentTypeGroup = null;
            if (jsonEntity.getParent_id() > 0) {
                _documentTypeGroup = CastOrNull.get(
                        session.lookup(DocumentTypeGroup.class).
                                byProperty("id", "$eq", jsonEntity.getParent_id()).
                                byProperty("deletedAt", "$null").
                                get()
                );
                // An id that matches no live group refuses the whole put through refusePut, and
                // its result is returned instead of an id.
                if (_documentTypeGroup == null) return refusePut(session);
                if (_documentTypeGroup.getDeletedAt() != null) return refusePut(session);
                // Walks from the proposed parent up to the root, and meeting this group's own id
                // means the link would form a loop. Example: with 3 under 2 under 1, making 3 the
                // parent of 1 visits 3, 2, 1 and is refused, and naming a group as its own parent
                // is refused on the first step.
                for (DocumentTypeGroup p = _documentTypeGroup; p != null; p = p.getParent())
                    if (p.getId() == newEntity.getId()) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                    .setParent(_documentTypeGroup).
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
         * These constant names are the exact, case-sensitive field names that getFieldValue
         * accepts through valueOf.
         */
        id,
        name,
        short_name,
        is_service,
        parent,
        parent_id,
        children_array,
        created_at,
        deleted_at
    }
}
