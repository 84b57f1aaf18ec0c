/*
 * Serves the Rank catalog for the REST layer: every public method obtains an ORM session from
 * ModuleManager, looks the row up by ID and commits that session before returning. Reads share
 * getEntityDRY, which hides rows with deletedAt set, and getFieldValue maps a field name onto one
 * SwitchFieldName constant to render a single value. putEntity parses a JsonRank with Gson, reuses
 * a live row or starts a new one, stages only the fields present and returns the row's ID after
 * the commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRank;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Catalog wrapper binding "ranks" to Rank. Reads, puts and soft deletes treat soft-deleted rows as
 * missing; only a physical delete still reaches them.
 */
public final class RankWrapper extends EntityWrapperBase {
	
	public RankWrapper() {
		this.catalog = "ranks";
		this.ofClass = Rank.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		Rank out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineString(recursive, true, printDeletedAt)) : (null);
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		// The String overload passes the recursion spec to toMachineStringJson rather than a flag;
		// both overloads give null for an unknown or soft-deleted ID.
		Rank out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineStringJson(recursive, printDeletedAt)) : (null);
	}
	
	private Rank getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		Rank _entity = CastOrNull.get(session.lookup(Rank.class).byID(entityID).get());
		// The commit runs before the deletedAt check, so the session is finished whether or not
		// the row is then hidden.
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? (null) : (_entity)) : (null);
	}

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		final Rank _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		SwitchFieldName s;
		try {
			// valueOf matches constant names exactly, so "short_name" is accepted while
			// "shortName" throws and yields null.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) {
			return null;
		}
		switch (s) {
			case id: return Long.toString(_entity.getId());
			case is_officer: return Boolean.toString(_entity.getIsOfficer());
			case name: return Kit.stringInQuotsOrNull(_entity.getName());
			case short_name: return Kit.stringInQuotsOrNull(_entity.getShortName());
			case description: return Kit.stringInQuotsOrNull(_entity.getDescription());
			case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
			default: return null;
		}
	}
	
	/**
	 * Returns false when the ID is not found or the final commit fails. Soft delete stamps
	 * deletedAt with the current time; on a row already soft-deleted it returns false instead.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		Rank _entity = CastOrNull.get(session.lookup(Rank.class).byID(entityID).get());
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// The early exit still commits to finish the lookup's session; a failure there is
			// ignored since false is returned anyway.
			try {
				session.commit();
			} catch (ORMSessionException e) {
				// nop
			}
			return false;
		}

		if (physical) {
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
		JsonRank jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonRank.class);
			// Gson yields null for an empty body and throws JsonSyntaxException on malformed JSON;
			// both make the put return null.
			if (jsonEntity == null) {
				return null;
			}
			if (id != null) {
				// A non-null path ID overrides any id in the body, e.g. body {"id":5} with id 7
				// targets row 7.
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		Rank newEntity = null;
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(Rank.class).byID(jsonEntity.getId()).get());
			// A soft-deleted row under this ID counts as absent, so the put creates a new Rank
			// instead.
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if (newEntity == null) {
			newEntity = new Rank();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Fields absent from the JSON are left untouched: {"name":"X"} on an existing row changes
		// only the name.
		if (jsonEntity.getIs_officer() != null) {
			newEntity.transactionalModify(session).setIsOfficer(jsonEntity.getIs_officer()).operativeCommit();
		}
		
		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		if (jsonEntity.getShort_name() != null) {
			newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
		}
		
		if (jsonEntity.getDescription() != null) {
			newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
		}
		
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		
		return newEntity.getId();
	}
	
	/**
	 * These constant names are the field names getFieldValue accepts, so renaming one changes what
	 * callers must send.
	 */
	enum SwitchFieldName {
		id, is_officer, name, short_name, description, created_at, deleted_at;
	}

}
