/*
 * Exposes DocumentType rows from the ORM session as the "document_types" catalog of the REST
 * layer. It can read a whole entity or one named field as a string, delete an entity softly or
 * physically, and create or patch an entity from JSON. Each method that reaches the database opens
 * its own session through ModuleManager, so no session state is shared between calls. Reads go
 * through getEntityDRY, which hides soft-deleted rows, while deleteEntity and putEntity look the
 * row up directly.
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
	 * Only sets the base-class fields catalog and ofClass.
	 */
	public DocumentTypeWrapper() {
		catalog = "document_types";
		ofClass = DocumentType.class;
	}

	/**
	 * Boolean form: renders through toMachineString with the middle flag fixed to true. A missing
	 * or soft-deleted id gives null, not an error.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		final DocumentType out = this.getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * String form passes the recursive spec unchanged to toMachineStringJson and follows the same
	 * null rule.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		final DocumentType out = this.getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * DRY of framing functions: the entity by id, or null when missing or soft-deleted.
	 */
	private DocumentType getEntityDRY(long entityID) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final DocumentType _entity = CastOrNull.get(session.lookup(DocumentType.class).byID(entityID).get());
		// The commit runs before the deletedAt test, so callers use the entity after its session
		// has been committed.
		session.commit();
		return (_entity != null) ? (_entity.getDeletedAt() != null) ? null : _entity : null;
	}

	/**
	 * The entity is resolved first, so a missing or soft-deleted id returns null before fieldName
	 * is looked at.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		final DocumentType _entity = this.getEntityDRY(entityID);
		if (_entity == null)
			return null;
		SwitchFieldName s;
		try {
			// Names must match a SwitchFieldName constant exactly. For example "short_name" works,
			// but "shortName" throws IllegalArgumentException and yields null.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (final IllegalArgumentException e) {
			return null;
		}
		if (s == null)
			return null;

		switch (s) {

		case id:
			return Long.toString(_entity.getId());

		case name:
			return Kit.stringInQuotsOrNull(_entity.getName());

		case short_name:
			return Kit.stringInQuotsOrNull(_entity.getShortName());

		case code:
			return Integer.toString(_entity.getCode());

		case default_header:
			return Kit.stringInQuotsOrNull(_entity.getDefaultHeader());

		// References are rendered through Kit.stringifyResourceOrNull, with printDeletedAt passed
		// on. The _id variants print only the id, or "0" when the reference is null, which is the
		// same value putEntity treats as clearing it.
		case secrecy_type:
			return Kit.stringifyResourceOrNull(_entity.getSecrecyType(), true, true, true, printDeletedAt);

		case secrecy_type_id:
			return (_entity.getSecrecyType() == null) ? "0" : Long.toString(_entity.getSecrecyType().getId());

		case urgency_type:
			return Kit.stringifyResourceOrNull(_entity.getUrgencyType(), true, true, true, printDeletedAt);

		case urgency_type_id:
			return (_entity.getUrgencyType() == null) ? "0" : Long.toString(_entity.getUrgencyType().getId());

		case presentation:
			return Kit.stringInQuotsOrNull(_entity.getPresentation());

		// This is the only case that uses the recursive flag, passing it into the attribute-type
		// set rendering.
		case attribute_types_array:
			return Kit.setToJSONArrayStringMachine(_entity.getAttributeTypes(), true, recursive, true, printDeletedAt);

		case created_at:
			return Kit.timestampOrNull(_entity.getCreatedAt());

		case deleted_at:
			return Kit.timestampOrNull(_entity.getDeletedAt());

		default:
			return null;
		}

	}

	/**
	 * This lookup does not skip soft-deleted rows. A soft delete of an entity that is already
	 * soft-deleted therefore succeeds again and replaces its deletedAt with the current time.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final DocumentType _entity = CastOrNull.get(session.lookup(DocumentType.class).byID(entityID).get());
		// For a missing id the session is still committed, any commit failure is ignored, and
		// false is returned.
		if (_entity == null) {
			try {
				session.commit();
			} catch (final ORMSessionException e) {
			}
			return false;
		}
		// physical=true deletes the row through the session; otherwise only deletedAt is stamped
		// with the current time.
		if (physical)
			session.delete(_entity);
		else
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		// Returns true only when this final commit succeeds.
		try {
			session.commit();
		} catch (final ORMSessionException e) {
			return false;
		}
		return true;
	}

	/**
	 * Merge-style upsert: a JSON field that is null or absent leaves the stored value unchanged,
	 * so {"name":"X"} updates only the name. A non-null id argument overrides any id in the JSON.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonDocumentType jsonEntity;
		try {
			// Malformed JSON, or an empty body that Gson parses to null, returns null before any
			// session is opened.
			jsonEntity = Kit.gson.fromJson(json, JsonDocumentType.class);
			if (jsonEntity == null)
				return null;
			if (id != null)
				jsonEntity.setId(id);
		} catch (final JsonSyntaxException e) {
			return null;
		}
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		// Lookuping T specific refs.
		DocumentType newEntity = null;
		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(DocumentType.class).byID(jsonEntity.getId()).get());
		// An id that is absent or not found creates a new entity stamped with createdAt. A found
		// entity is updated in place, even when it is soft-deleted.
		if (newEntity == null) {
			newEntity = new DocumentType();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		if (jsonEntity.getName() != null)
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		
		if (jsonEntity.getShort_name() != null)
			newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
		
		if (jsonEntity.getCode() != null)
			newEntity.transactionalModify(session).setCode(jsonEntity.getCode()).operativeCommit();
		
		if (jsonEntity.getDefault_header() != null)
			newEntity.transactionalModify(session).setDefaultHeader(jsonEntity.getDefault_header()).operativeCommit();
			
		// Lookuping (external tier) references.
		
		if (jsonEntity.getSecrecy_type_id() != null) {
			// Reference ids follow three cases. Null leaves the reference as it is, and 0 or a
			// negative id clears it to null. A positive id must name an existing SecrecyType that
			// is not soft-deleted; for example, 7 with no such row ends in refusePut, whose result
			// is returned.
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
			// The urgency type follows the same three-way rule.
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
		
		if (jsonEntity.getPresentation() != null)
			newEntity.transactionalModify(session).setPresentation(jsonEntity.getPresentation()).operativeCommit();
		
		// The id is read only after the commit succeeds; a failed commit returns null.
		try {
			session.commit();
		} catch (final ORMSessionException e) {
			return null;
		}
		return newEntity.getId();
	}

	/**
	 * These lowercase constants are the exact field names that getFieldValue accepts.
	 */
	enum SwitchFieldName {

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

		created_at, 

		deleted_at
	}
}
