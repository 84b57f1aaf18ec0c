/*
 * Serves DocumentState rows as the "document_states" catalog, a plain entity with a name and short
 * name and no references. Reads pass through getEntityDRY, which hides soft-deleted rows.
 * deleteEntity and putEntity also treat soft-deleted rows specially, so such a state is neither
 * soft-deleted again nor updated in place.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentState;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentStateWrapper extends EntityWrapperBase {

	/**
	 * Only sets the base-class fields catalog and ofClass.
	 */
	public DocumentStateWrapper() {
		catalog = "document_states";
		ofClass = DocumentState.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		final DocumentState out = this.getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		final DocumentState out = this.getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * DRY of framing functions: the entity by id, or null when missing or soft-deleted.
	 */
	private DocumentState getEntityDRY(long entityID) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final DocumentState _entity = CastOrNull.get(session.lookup(DocumentState.class).byID(entityID).get());
		// The commit comes before the deletedAt test, so the entity is used after its session is
		// committed.
		session.commit();
		return (_entity != null) ? (_entity.getDeletedAt() != null) ? null : _entity : null;
	}

	/**
	 * Only five names are recognised: id, name, short_name, created_at and deleted_at. Any other
	 * name returns null, as does a missing or soft-deleted id.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		final DocumentState _entity = this.getEntityDRY(entityID);
		if (_entity == null)
			return null;
		SwitchFieldName s;
		try {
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
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final DocumentState _entity = CastOrNull.get(session.lookup(DocumentState.class).byID(entityID).get());
		// A soft delete of a missing or already soft-deleted state returns false after committing,
		// which keeps the first deletedAt. A physical delete still removes a soft-deleted row.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try {
				session.commit();
			} catch (final ORMSessionException e) {
			}
			return false;
		}
		if (physical)
			session.delete(_entity);
		else
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		try {
			session.commit();
		} catch (final ORMSessionException e) {
			return false;
		}
		return true;
	}

	/**
	 * Merge-style upsert. Malformed JSON or an empty body returns null, and a non-null id argument
	 * replaces the JSON id.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonDocumentState jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonDocumentState.class);
			if (jsonEntity == null)
				return null;
			if (id != null)
				jsonEntity.setId(id);
		} catch (final JsonSyntaxException e) {
			return null;
		}
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		// Lookuping T specific refs.
		DocumentState newEntity = null;
		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(DocumentState.class).byID(jsonEntity.getId()).get());
		// A soft-deleted state counts as missing. With an id that points at a deleted row, a new
		// state is created instead, and the id returned is that of the new entity.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		if (newEntity == null) {
			newEntity = new DocumentState();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Only name and short_name are applied; a null field keeps its stored value.
		if (jsonEntity.getName() != null)
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		
		if (jsonEntity.getShort_name() != null)
			newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();

		// The id is read only once the commit succeeds; otherwise null is returned.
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

		name, 

		short_name, 

		created_at, 

		deleted_at
	}
}
