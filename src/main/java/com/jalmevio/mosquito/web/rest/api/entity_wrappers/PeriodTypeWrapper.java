/*
 * Maps the period_types catalog onto PeriodType rows, each with a numeric code and a name, for
 * REST reads, field reads, deletes and JSON upserts. Each public method uses its own session from
 * ModuleManager and commits it before returning. Reads go through getEntityDRY, which treats a row
 * with deletedAt set as missing. putEntity parses a JsonPeriodType body, updates a live row or
 * builds a new one, and writes code and name only when they are present.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPeriodType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PeriodTypeWrapper extends EntityWrapperBase {

	/**
	 * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
	 */
	public PeriodTypeWrapper() {
		catalog = "period_types";
		ofClass = PeriodType.class;
	}

	/**
	 * Null for an unknown or soft-deleted id; otherwise the toMachineString output with the
	 * caller's recursive flag.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		PeriodType out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * String-recursive variant rendered by toMachineStringJson, with the same null rule.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		PeriodType out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Looks the row up by primary key and commits the read session. A soft-deleted row is returned
	 * as null so it reads like an unknown id.
	 */
	private PeriodType getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		PeriodType _entity = CastOrNull.get(session.lookup(PeriodType.class).byID(entityID).get());
		session.commit();
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
	}

	/**
	 * Exact, case-sensitive field names accepted by getFieldValue.
	 */
	enum SwitchFieldName {
	    id,
	    code,
	    name,
	    created_at,
	    deleted_at,
	}

	/**
	 * Returns one field of a live row: code as bare decimal text, name quoted, timestamps via
	 * timestampOrNull. Unknown rows or field names give null, and the recursive, from and count
	 * arguments are not read.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		PeriodType _entity = getEntityDRY(entityID);
		if (_entity == null) return null;
		SwitchFieldName s = null;
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) return null;
		switch(s) {
		    case id: {
		    	return Long.toString(_entity.getId());
		    }
		    case code: {
		    	return Integer.toString(_entity.getCode());
		    }
		    case name: {
		    	return Kit.stringInQuotsOrNull(_entity.getName());
		    }
		    case created_at: {
		    	return Kit.timestampOrNull(_entity.getCreatedAt());
		    }
		    case deleted_at: {
		    	return Kit.timestampOrNull(_entity.getDeletedAt());
		    }
		}
		return null;
	}

	/**
	 * Soft-deleting a row twice returns false the second time and keeps the earlier deletedAt. A
	 * physical delete still removes it.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		PeriodType _entity = CastOrNull.get(session.lookup(PeriodType.class).byID(entityID).get());
		// A missing row, or a soft delete of one already marked, commits without changes and
		// returns false, ignoring any commit error.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try { session.commit(); } catch (ORMSessionException e) {}
			return false;
		}
		if (physical) {
			session.delete(_entity);
		} else {
			// A soft delete stamps deletedAt with the current time instead of removing the row.
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		// Returns true only when the commit succeeds.
		try {
			session.commit();
			return true;
		} catch (ORMSessionException e) {
			return false;
		}
	}

	@Override
	public Long putEntity(String json, Long id) {
		PeriodType newEntity;
		JsonPeriodType jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonPeriodType.class);
			if (jsonEntity == null) return null;
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
	    	return null;
		}

		newEntity = null;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(PeriodType.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// createdAt is written only for a newly built row.
		if (newEntity == null) {
			newEntity = new PeriodType();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}

		// code and name are copied only when present, so a body with just a name keeps the stored
		// code. Neither value is checked for uniqueness.
		if (jsonEntity.getCode() != null) {
			newEntity.transactionalModify(session).setCode(jsonEntity.getCode()).operativeCommit();
		}
		
		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		// All staged changes go out in this one commit, and a failure returns null.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();
	}

}
