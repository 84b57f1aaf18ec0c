/*
 * Serves the RecipientType catalog: each public method opens an ORM session from ModuleManager,
 * looks up the row by ID and commits before returning. getEntityDRY backs all reads and hides rows
 * whose deletedAt is set; getFieldValue renders one field chosen by SwitchFieldName. putEntity
 * parses a JsonRecipientType, updates a live row or creates one, and returns its ID after the
 * commit, while deleteEntity either removes the row or stamps deletedAt.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRecipientType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Catalog wrapper binding "recipient_types" to RecipientType. Reads, puts and soft deletes treat
 * soft-deleted rows as missing; only a physical delete still reaches them.
 */
public final class RecipientTypeWrapper extends EntityWrapperBase {
	
	public RecipientTypeWrapper() {
		this.catalog = "recipient_types";
		this.ofClass = RecipientType.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		RecipientType out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineString(recursive, true, printDeletedAt)) : (null);
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		RecipientType out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineStringJson(recursive, printDeletedAt)) : (null);
	}
	
	private RecipientType getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RecipientType _entity = CastOrNull.get(session.lookup(RecipientType.class).byID(entityID).get());
		// Committing before the deletedAt check ends the session whether the row is then returned
		// or hidden.
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? (null) : (_entity)) : (null);
	}

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		// The row is fetched first, so an unknown or soft-deleted ID returns null even for a field
		// name that would be valid.
		final RecipientType _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		SwitchFieldName s;
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) {
			return null;
		}
		switch (s) {
			case id: return Long.toString(_entity.getId());
			// code is rendered as a bare integer, unlike name, which goes through the quoting
			// helper.
			case code: return Integer.toString(_entity.getCode());
			case name: return Kit.stringInQuotsOrNull(_entity.getName());
			case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
			default: return null;
		}
	}
	
	/**
	 * Returns false when the ID is not found or the final commit fails. A soft delete of a row
	 * already soft-deleted also returns false and keeps its deletedAt.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RecipientType _entity = CastOrNull.get(session.lookup(RecipientType.class).byID(entityID).get());
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// Even this failed path commits to finish the lookup; a commit error is swallowed
			// because the answer is already false.
			try {
				session.commit();
			} catch (ORMSessionException e) {
				// nop
			}
			return false;
		}

		if (physical) {
			// The physical delete is only staged; the commit below applies it, and a commit
			// failure reports false.
			session.delete(_entity);
		} else {
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}

		try {
			session.commit();
			return true;
		} catch (ORMSessionException e) {
			return false;
		}
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonRecipientType jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonRecipientType.class);
			// Gson returns null for an empty body, which is rejected here alongside malformed
			// JSON.
			if (jsonEntity == null) {
				return null;
			}
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RecipientType newEntity = null;
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(RecipientType.class).byID(jsonEntity.getId()).get());
			// A soft-deleted match is dropped, so the put builds a new RecipientType rather than
			// reviving the old row.
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if (newEntity == null) {
			// No ID is set on the new row; the value returned at the end is read from it after the
			// commit.
			newEntity = new RecipientType();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Only fields present in the JSON are staged, e.g. {"name":"X"} keeps the existing code.
		if (jsonEntity.getCode() != null) {
			newEntity.transactionalModify(session).setCode(jsonEntity.getCode()).operativeCommit();
		}
		
		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		
		return newEntity.getId();
	}
	
	enum SwitchFieldName {
		id, code, name, created_at, deleted_at;
	}

}
