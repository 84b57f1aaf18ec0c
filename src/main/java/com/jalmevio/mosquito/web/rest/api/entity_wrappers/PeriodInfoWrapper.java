/*
 * Maps the period_infos catalog onto PeriodInfo rows for REST reads, field reads, deletes and JSON
 * upserts. Each public method takes its own session from ModuleManager and commits it before
 * returning. getEntityDRY makes soft-deleted rows, those with deletedAt set, look absent to every
 * read. putEntity merges a JsonPeriodInfo body into a live or new row. It checks period_type_id
 * against live PeriodType rows, then copies timestamp, period and the two repeat counters only
 * when each is present.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPeriodInfo;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PeriodInfoWrapper extends EntityWrapperBase {

	/**
	 * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
	 */
	public PeriodInfoWrapper() {
		catalog = "period_infos";
		ofClass = PeriodInfo.class;
	}

	/**
	 * Null for a missing or soft-deleted id; otherwise the row rendered by toMachineString with
	 * the caller's recursive flag.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		PeriodInfo out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * Overload with recursive as a string, rendered through toMachineStringJson under the same
	 * null rule.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		PeriodInfo out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Looks the row up by primary key and commits the read session. A row with deletedAt set is
	 * returned as null, just like an unknown id.
	 */
	private PeriodInfo getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		PeriodInfo _entity = CastOrNull.get(session.lookup(PeriodInfo.class).byID(entityID).get());
		session.commit();
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
	}

	/**
	 * These names, case included, are the only field names getFieldValue answers; any other yields
	 * null.
	 */
	enum SwitchFieldName {
	    id,
	    period_type,
	    period_type_id,
	    timestamp,
	    period,
	    repeat_amount,
	    repeat_count,
	    created_at,
	    deleted_at,
	}

	/**
	 * Returns one field of a live row as a string. Numeric fields come back as bare decimal text,
	 * timestamps come from timestampOrNull, and the period type appears nested or as its id. The
	 * recursive, from and count arguments are not read.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		PeriodInfo _entity = getEntityDRY(entityID);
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
		    case period_type: {
		    	return Kit.stringifyResourceOrNull(_entity.getPeriodType(), true, true, true, printDeletedAt);
		    }
		    case period_type_id: {
				// Yields "0" when no period type is linked, the value that unlinks it in
				// putEntity.
				return _entity.getPeriodType() == null ? "0" : Long.toString(_entity.getPeriodType().getId());
		    }
		    case timestamp: {
		    	return Kit.timestampOrNull(_entity.getTimestamp());
		    }
		    case period: {
		    	return Long.toString(_entity.getPeriod());
		    }
		    case repeat_amount: {
		    	return Integer.toString(_entity.getRepeatAmount());
		    }
		    case repeat_count: {
		    	return Integer.toString(_entity.getRepeatCount());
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
	 * A repeated soft delete treats the row as unknown: it returns false and deletedAt keeps its
	 * first time. A physical delete still removes it.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		PeriodInfo _entity = CastOrNull.get(session.lookup(PeriodInfo.class).byID(entityID).get());
		// An unknown id, or a soft delete of a row already marked, commits with no change and
		// returns false; a failure of that commit is swallowed.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try { session.commit(); } catch (ORMSessionException e) {}
			return false;
		}
		if (physical) {
			session.delete(_entity);
		} else {
			// The soft delete stamps deletedAt with the current time and keeps the row, which the
			// reads above then skip.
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
		PeriodInfo newEntity;
		JsonPeriodInfo jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonPeriodInfo.class);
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
			newEntity = CastOrNull.get(session.lookup(PeriodInfo.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// A new row gets createdAt here; an update leaves it untouched.
		if (newEntity == null) {
			newEntity = new PeriodInfo();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}

		// A null period_type_id leaves the link as it is, and zero or a negative value unlinks it.
		// A positive id must match a PeriodType whose deletedAt is null, or the put ends through
		// refusePut with nothing committed.
		if (jsonEntity.getPeriod_type_id() != null) {
			PeriodType _periodType = null; 
			if (jsonEntity.getPeriod_type_id() > 0) {
				_periodType = CastOrNull.get(session.lookup(PeriodType.class).byProperty("id", "$eq", jsonEntity.getPeriod_type_id()).byProperty("deletedAt", "$null").get());
				if (_periodType == null) return refusePut(session);
			    if (_periodType.getDeletedAt() != null)
			        return refusePut(session);
			}
			newEntity.transactionalModify(session).setPeriodType(_periodType).operativeCommit();
		}
		
		if (jsonEntity.getTimestamp() != null) {
			// The JSON timestamp is wrapped in a Joda DateTime before storing; an absent timestamp
			// keeps the stored one.
			newEntity.transactionalModify(session).setTimestamp(new DateTime(jsonEntity.getTimestamp())).operativeCommit();
		}
		
		// period, repeat_amount and repeat_count are copied unvalidated, so zero and negative
		// values are stored as sent.
		if (jsonEntity.getPeriod() != null) {
			newEntity.transactionalModify(session).setPeriod(jsonEntity.getPeriod()).operativeCommit();
		}
		
		if (jsonEntity.getRepeat_amount() != null) {
			newEntity.transactionalModify(session).setRepeatAmount(jsonEntity.getRepeat_amount()).operativeCommit();
		}
		
		if (jsonEntity.getRepeat_count() != null) {
			newEntity.transactionalModify(session).setRepeatCount(jsonEntity.getRepeat_count()).operativeCommit();
		}
		
		// One commit writes every staged change; if it fails, the method returns null.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();
	}

}
