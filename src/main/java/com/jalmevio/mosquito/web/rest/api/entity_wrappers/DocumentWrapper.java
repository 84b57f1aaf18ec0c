/*
 * Exposes documents as a REST catalog. It can read a whole document or one named field, delete a
 * document softly or physically, and create or update a document from JSON. Each method gets a
 * session from the ORM module and commits it before returning, and a document with deletedAt set
 * counts as absent for reads and updates. putEntity applies only the JSON fields that are present.
 * It links a document type or current node level only when that row exists and is not
 * soft-deleted, and otherwise refuses the whole put.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocument;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

//for catalog 'documents'
public final class DocumentWrapper extends EntityWrapperBase {

    /**
     * Stores the catalog name and entity class in the fields inherited from EntityWrapperBase.
     */
    public DocumentWrapper() {
        super();
        catalog = "documents";
        ofClass = Document.class;
    }

    /**
     * Returns null for an unknown or soft-deleted id; otherwise serializes with the boolean
     * recursion flag and true as the second argument of toMachineString.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        Document out = getEntityDRY(entityID);
        return (out != null)? out.toMachineString(recursive, true, printDeletedAt): null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        Document out = getEntityDRY(entityID);
        return (out != null)? out.toMachineStringJson(recursive, printDeletedAt): null;
    }

    /**
     * Shared lookup: loads by id and commits the session before returning. Both a missing id and a
     * row with deletedAt set give null.
     */
    private Document getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Document _entity = CastOrNull.get(
                session.lookup(Document.class).
                        byID(entityID).
                        get()
        );
        session.commit();
        return (_entity != null) ? (_entity.getDeletedAt() != null) ? null: _entity: null;
    }

    /**
     * Renders one field of a live document, picked by fieldName matched exactly against
     * SwitchFieldName; an unknown name or a missing document gives null.
     */
    @Override
    public String getFieldValue(long entityID, String fieldName,  boolean recursive, int from, int count, boolean printDeletedAt) {
        Document _entity = getEntityDRY(entityID);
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
            case document_type:
                return Kit.stringifyResourceOrNull(_entity.getDocumentType(), true, true, true, printDeletedAt);
            case document_type_id:
                // A document with no type reports id "0", the same value putEntity takes to clear
                // the link; current_node_level_id below does the same.
                return ((_entity.getDocumentType() == null)? "0": Long.toString(_entity.getDocumentType().getId()));
            case document_author:
                // The author is a plain numeric value, written unquoted and never looked up as an
                // entity here or in putEntity.
                return Long.toString(_entity.getDocumentAuthor());
            case document_number:
                return Kit.stringInQuotsOrNull(_entity.getDocumentNumber());
            case current_node_level:
                return Kit.stringifyResourceOrNull(_entity.getCurrentNodeLevel(), true, true, true, printDeletedAt);
            case current_node_level_id:
                return ((_entity.getCurrentNodeLevel() == null)? "0": Long.toString(_entity.getCurrentNodeLevel().getId()));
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
        Document _entity = CastOrNull.get(
                session.lookup(Document.class).
                        byID(entityID).
                        get()
        );
        // Ends here for an unknown id or a repeated soft delete. The session is still committed,
        // and a commit error is ignored because false is returned regardless.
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
        JsonDocument jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonDocument.class);
            if (jsonEntity == null) return null;
            if (id != null) jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e) { return null; }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Document newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(Document.class).
                            byID(jsonEntity.getId()).
                            get()
            );
            // A soft-deleted match counts as absent, so a new document with its own createdAt is
            // built instead.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new Document();
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // A null document_type_id keeps the current type and 0 or a negative id clears it. A
        // positive id must name a document type whose deletedAt is null.
        if (jsonEntity.getDocument_type_id() != null) {
            DocumentType _documentType = null;
            if (jsonEntity.getDocument_type_id() > 0) {
                _documentType = CastOrNull.get(
                        session.lookup(DocumentType.class).
                                byProperty("id", "$eq", jsonEntity.getDocument_type_id()).
                                byProperty("deletedAt", "$null").
                                get()
                );
                // A missing or soft-deleted type refuses the whole put through refusePut, and that
                // result is returned instead of an id.
                if (_documentType == null) return refusePut(session);
                if (_documentType.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                    .setDocumentType(_documentType).
                            operativeCommit();
        }
        // Author and number are copied only when present, so a null in the JSON leaves the stored
        // value unchanged.
        if (jsonEntity.getDocument_author() != null) {
            newEntity.transactionalModify(session)
                    .setDocumentAuthor(jsonEntity.getDocument_author()).
                            operativeCommit();
        }
        if (jsonEntity.getDocument_number() != null) {
            newEntity.transactionalModify(session)
                    .setDocumentNumber(jsonEntity.getDocument_number()).
                            operativeCommit();
        }
        // The node level follows the same rules as the document type: null keeps it, 0 or below
        // clears it, and a positive id must name a live node level or the put is refused.
        if (jsonEntity.getCurrent_node_level_id() != null) {
            NodeLevel _nodeLevel = null;
            if (jsonEntity.getCurrent_node_level_id() > 0) {
                _nodeLevel = CastOrNull.get(
                        session.lookup(NodeLevel.class).
                                byProperty("id", "$eq", jsonEntity.getCurrent_node_level_id()).
                                byProperty("deletedAt", "$null").
                                get()
                );
                if (_nodeLevel == null) return refusePut(session);
                if (_nodeLevel.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                    .setCurrentNodeLevel(_nodeLevel).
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
        document_type,
        document_type_id,
        document_author,
        document_number,
        current_node_level,
        current_node_level_id,
        created_at,
        deleted_at
    }
}
