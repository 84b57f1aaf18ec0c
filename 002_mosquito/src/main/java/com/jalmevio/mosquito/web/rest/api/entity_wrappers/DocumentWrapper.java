/*
 * Serves Document rows as the "documents" catalog: whole-entity and per-field reads as strings,
 * soft or physical deletion, and JSON upsert. A document refers to a DocumentType, a
 * DocumentState, a SecrecyType, an UrgencyType and a parent Document, and it holds a set of child
 * documents. Each method that reaches the database opens its own session through ModuleManager.
 * Reads pass through getEntityDRY, which hides soft-deleted rows, while putEntity checks each
 * referenced id that is given before its final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocument;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentWrapper extends EntityWrapperBase {

	/**
	 * Only sets the base-class fields catalog and ofClass.
	 */
	public DocumentWrapper() {
		catalog = "documents";
		ofClass = Document.class;
	}

	/**
	 * Boolean form renders through toMachineString with the middle flag fixed to true. The String
	 * form below hands its recursive spec to toMachineStringJson, and both give null for a missing
	 * or soft-deleted id.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		final Document out = this.getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		final Document out = this.getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * DRY of framing functions: the entity by id, or null when missing or soft-deleted.
	 */
	private Document getEntityDRY(long entityID) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final Document _entity = CastOrNull.get(session.lookup(Document.class).byID(entityID).get());
		// The commit runs before the deletedAt test, so the entity is used after its session has
		// been committed.
		session.commit();
		return (_entity != null) ? (_entity.getDeletedAt() != null) ? null : _entity : null;
	}

	/**
	 * A missing or soft-deleted id yields null whatever fieldName is, because the entity is
	 * resolved first.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		final Document _entity = this.getEntityDRY(entityID);
		if (_entity == null)
			return null;
		SwitchFieldName s;
		try {
			// Names must match a SwitchFieldName constant exactly. An unknown name such as
			// "documentType" throws IllegalArgumentException and yields null.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (final IllegalArgumentException e) {
			return null;
		}
		if (s == null)
			return null;

		switch (s) {

		case id:
			return Long.toString(_entity.getId());

		// References are rendered through Kit.stringifyResourceOrNull with printDeletedAt passed
		// on. Each _id variant prints "0" for a null reference, which matches the value putEntity
		// uses to clear one.
		case document_type:
			return Kit.stringifyResourceOrNull(_entity.getDocumentType(), true, true, true, printDeletedAt);

		case document_type_id:
			return (_entity.getDocumentType() == null) ? "0" : Long.toString(_entity.getDocumentType().getId());

		// Author, sender and receiver are plain numbers printed with Long.toString, not nested
		// resources.
		case document_author:
			return Long.toString(_entity.getDocumentAuthor());

		case document_number:
			return Kit.stringInQuotsOrNull(_entity.getDocumentNumber());

		case sender:
			return Long.toString(_entity.getSender());

		case receiver:
			return Long.toString(_entity.getReceiver());

		case header:
			return Kit.stringInQuotsOrNull(_entity.getHeader());

		case incoming_document_number:
			return Kit.stringInQuotsOrNull(_entity.getIncomingDocumentNumber());

		// The incoming date goes through Kit.calendarToQuotStringOrNull, while created_at and
		// deleted_at go through Kit.timestampOrNull.
		case incoming_document_date:
			return Kit.calendarToQuotStringOrNull(_entity.getIncomingDocumentDate());

		case document_state:
			return Kit.stringifyResourceOrNull(_entity.getDocumentState(), true, true, true, printDeletedAt);

		case document_state_id:
			return (_entity.getDocumentState() == null) ? "0" : Long.toString(_entity.getDocumentState().getId());

		case parent_document:
			return Kit.stringifyResourceOrNull(_entity.getParentDocument(), true, true, true, printDeletedAt);

		case parent_document_id:
			return (_entity.getParentDocument() == null) ? "0" : Long.toString(_entity.getParentDocument().getId());

		case secrecy_type:
			return Kit.stringifyResourceOrNull(_entity.getSecrecyType(), true, true, true, printDeletedAt);

		case secrecy_type_id:
			return (_entity.getSecrecyType() == null) ? "0" : Long.toString(_entity.getSecrecyType().getId());

		case urgency_type:
			return Kit.stringifyResourceOrNull(_entity.getUrgencyType(), true, true, true, printDeletedAt);

		case urgency_type_id:
			return (_entity.getUrgencyType() == null) ? "0" : Long.toString(_entity.getUrgencyType().getId());

		// This is the only case that reads recursive, passing it into the child-document set
		// rendering.
		case child_documents_array:
			return Kit.setToJSONArrayStringMachine(_entity.getChildDocuments(), true, recursive, true, printDeletedAt);

		case created_at:
			return Kit.timestampOrNull(_entity.getCreatedAt());

		case deleted_at:
			return Kit.timestampOrNull(_entity.getDeletedAt());

		default:
			return null;
		}

	}

	/**
	 * This lookup does not skip soft-deleted rows. A repeated soft delete therefore succeeds and
	 * moves deletedAt to the current time.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final Document _entity = CastOrNull.get(session.lookup(Document.class).byID(entityID).get());
		// For a missing id the session is still committed, any commit failure is swallowed, and
		// false is returned.
		if (_entity == null) {
			try {
				session.commit();
			} catch (final ORMSessionException e) {
			}
			return false;
		}
		// physical=true deletes the row through the session; otherwise only deletedAt is stamped.
		if (physical)
			session.delete(_entity);
		else
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		// True is returned only if this commit succeeds.
		try {
			session.commit();
		} catch (final ORMSessionException e) {
			return false;
		}
		return true;
	}

	/**
	 * Merge-style upsert: null or absent JSON fields keep their stored values, and a non-null id
	 * argument replaces the JSON id. For example, {"header":"H"} with id 12 changes only the
	 * header of document 12.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonDocument jsonEntity;
		try {
			// Malformed JSON or an empty body returns null before any session is opened.
			jsonEntity = Kit.gson.fromJson(json, JsonDocument.class);
			if (jsonEntity == null)
				return null;
			if (id != null)
				jsonEntity.setId(id);
		} catch (final JsonSyntaxException e) {
			return null;
		}
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		// Lookuping T specific refs.
		Document newEntity = null;
		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(Document.class).byID(jsonEntity.getId()).get());
		// An absent or unknown id creates a new document with createdAt set. A found document is
		// updated in place, even if it is soft-deleted.
		if (newEntity == null) {
			newEntity = new Document();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Reference rule: null keeps the current type, and 0 or a negative id clears it. A
		// positive id must find a DocumentType that is not soft-deleted, otherwise the result of
		// refusePut is returned. Checks run in the order shown, so fields handled earlier have
		// already gone through operativeCommit when a refusal happens.
		if (jsonEntity.getDocument_type_id() != null) {
			DocumentType _documentType = null;
			if (jsonEntity.getDocument_type_id() > 0) {
				_documentType = CastOrNull.get(session.lookup(DocumentType.class).byProperty("id", "$eq", jsonEntity.getDocument_type_id())
						.byProperty("deletedAt", "$null").get());
				if (_documentType == null)
					return refusePut(session);
				else if (_documentType.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session).setDocumentType(_documentType).operativeCommit();
		}
		
		if (jsonEntity.getDocument_author() != null)
			newEntity.transactionalModify(session).setDocumentAuthor(jsonEntity.getDocument_author()).operativeCommit();
		
		if (jsonEntity.getDocument_number() != null)
			newEntity.transactionalModify(session).setDocumentNumber(jsonEntity.getDocument_number()).operativeCommit();
		
		if (jsonEntity.getSender() != null)
			newEntity.transactionalModify(session).setSender(jsonEntity.getSender()).operativeCommit();
		
		if (jsonEntity.getReceiver() != null)
			newEntity.transactionalModify(session).setReceiver(jsonEntity.getReceiver()).operativeCommit();
		
		if (jsonEntity.getHeader() != null)
			newEntity.transactionalModify(session).setHeader(jsonEntity.getHeader()).operativeCommit();
		
		if (jsonEntity.getIncoming_document_number() != null)
			newEntity.transactionalModify(session).setIncomingDocumentNumber(jsonEntity.getIncoming_document_number()).operativeCommit();
		
		// The date arrives as a string and is converted by Kit.fromString2Date before it is set.
		if (jsonEntity.getIncoming_document_date() != null)
			newEntity.transactionalModify(session).setIncomingDocumentDate(Kit.fromString2Date(jsonEntity.getIncoming_document_date())).operativeCommit();
			
		// Lookuping (external tier) references.
		
		if (jsonEntity.getDocument_state_id() != null) {
			// The document state follows the same three-way rule.
			DocumentState _documentState = null;
			if (jsonEntity.getDocument_state_id() > 0) {
				_documentState = CastOrNull.get(session.lookup(DocumentState.class).byProperty("id", "$eq", jsonEntity.getDocument_state_id())
						.byProperty("deletedAt", "$null").get());
				if (_documentState == null)
					return refusePut(session);
				else if (_documentState.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session).setDocumentState(_documentState).operativeCommit();
		}
		
		if (jsonEntity.getParent_document_id() != null) {
			// The parent document follows the same rule. For example, parent_document_id 0
			// detaches the document from its parent, and a positive id must name a Document that
			// is not soft-deleted.
			Document _document = null;
			if (jsonEntity.getParent_document_id() > 0) {
				_document = CastOrNull.get(session.lookup(Document.class).byProperty("id", "$eq", jsonEntity.getParent_document_id())
						.byProperty("deletedAt", "$null").get());
				if (_document == null)
					return refusePut(session);
				else if (_document.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session).setParentDocument(_document).operativeCommit();
		}
		
		if (jsonEntity.getSecrecy_type_id() != null) {
			// The secrecy type follows the same rule.
			SecrecyType _secrecyType = null;
			if (jsonEntity.getSecrecy_type_id() > 0) {
				_secrecyType = CastOrNull.get(session.lookup(SecrecyType.class).byProperty("id", "$eq", jsonEntity.getSecrecy_type_id())
						.byProperty("deletedAt", "$null").get());
				if (_secrecyType == null)
					return refusePut(session);
				else if (_secrecyType.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session).setSecrecyType(_secrecyType).operativeCommit();
		}
		
		if (jsonEntity.getUrgency_type_id() != null) {
			// The urgency type follows the same rule.
			UrgencyType _urgencyType = null;
			if (jsonEntity.getUrgency_type_id() > 0) {
				_urgencyType = CastOrNull.get(session.lookup(UrgencyType.class).byProperty("id", "$eq", jsonEntity.getUrgency_type_id())
						.byProperty("deletedAt", "$null").get());
				if (_urgencyType == null)
					return refusePut(session);
				else if (_urgencyType.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session).setUrgencyType(_urgencyType).operativeCommit();
		}
		
		// The id is returned only after a successful commit; a failed commit returns null.
		try {
			session.commit();
		} catch (final ORMSessionException e) {
			return null;
		}
		return newEntity.getId();
	}

	/**
	 * These constants are the exact field names that getFieldValue accepts.
	 */
	enum SwitchFieldName {

		id, 

		document_type,

		document_type_id, 

		document_author, 

		document_number, 

		sender, 

		receiver, 

		header, 

		incoming_document_number, 

		incoming_document_date, 

		document_state,

		document_state_id, 

		parent_document,

		parent_document_id, 

		secrecy_type,

		secrecy_type_id, 

		urgency_type,

		urgency_type_id, 

		child_documents_array, 

		created_at, 

		deleted_at
	}
}
