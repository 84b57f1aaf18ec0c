package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRankGroup;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Catalog wrapper binding "rank_groups" to RankGroup. Reads, puts and soft deletes treat
 * soft-deleted rows as missing; only a physical delete still reaches them.
 */
public final class RankGroupWrapper extends EntityWrapperBase {
	
	public RankGroupWrapper() {
		this.catalog = "rank_groups";
		this.ofClass = RankGroup.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		RankGroup out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineString(recursive, true, printDeletedAt)) : (null);
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		RankGroup out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineStringJson(recursive, printDeletedAt)) : (null);
	}
	
	/**
	 * Loads by ID and commits the session before returning. A row whose deletedAt is set is
	 * reported as missing (null), even when printDeletedAt is true.
	 */
	private RankGroup getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RankGroup _entity = CastOrNull.get(session.lookup(RankGroup.class).byID(entityID).get());
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? (null) : (_entity)) : (null);
	}

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		final RankGroup _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		SwitchFieldName s;
		try {
			// The field name must match a SwitchFieldName constant exactly, case included. Any
			// other name yields null rather than an error.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) {
			return null;
		}
		switch (s) {
			case id: return Long.toString(_entity.getId());
			case name: return Kit.stringInQuotsOrNull(_entity.getName());
			case description: return Kit.stringInQuotsOrNull(_entity.getDescription());
			case parent: return Kit.stringifyResourceOrNull(_entity.getParent(), true, true, true, printDeletedAt);
			// A missing parent is reported as "0", the same value that clears the parent in
			// putEntity.
			case parent_id: return (_entity.getParent() == null) ? ("0") : (Long.toString(_entity.getParent().getId()));
			case children_array: return Kit.setToJSONArrayStringMachine(_entity.getChildren(), true, recursive, true, printDeletedAt);
			case rgs_array: return Kit.setToJSONArrayStringMachine(_entity.getRgs(), true, recursive, true, printDeletedAt);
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
		RankGroup _entity = CastOrNull.get(session.lookup(RankGroup.class).byID(entityID).get());
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// The session is committed even on a miss, and a failure there is ignored because the
			// result is false either way.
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

	/**
	 * Creates or updates from JSON. The id argument overrides any id in the body. An id matching
	 * no row creates a new entity instead of failing. Only non-null fields are written, so omitted
	 * fields keep their stored values.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonRankGroup jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonRankGroup.class);
			if (jsonEntity == null) return null;
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RankGroup newEntity = null;
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(RankGroup.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		// The parent is checked before any field is staged, so a missing parent leaves nothing
		// staged when the session is committed and the call returns.
		RankGroup _rankGroup = null;
		if (jsonEntity.getParent_id() != null && jsonEntity.getParent_id() > 0) {
			_rankGroup = CastOrNull.get(session.lookup(RankGroup.class).byProperty("id", "$eq", jsonEntity.getParent_id()).byProperty("deletedAt", "$null").get());
			if (_rankGroup == null || _rankGroup.getDeletedAt() != null) {
				try {
					session.commit();
				} catch (ORMSessionException e) {
					// nop
				}
				return null;
			}
			for (RankGroup p = _rankGroup; newEntity != null && p != null; p = p.getParent())
				if (p.getId() == newEntity.getId()) return refusePut(session);
		}
		if (newEntity == null) {
			// createdAt is set only on creation, so updates never change it.
			newEntity = new RankGroup();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		if (jsonEntity.getDescription() != null) {
			newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
		}
		
		// If parent_id is absent, the parent is unchanged. If it is 0 or negative, the parent is
		// cleared; for example {"parent_id":0} detaches the group. A positive value must name a
		// group other than this one whose deletedAt is null.
		if (jsonEntity.getParent_id() != null) {
			newEntity.transactionalModify(session).setParent(_rankGroup).operativeCommit();
		}
		
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		
		return newEntity.getId();
	}
	
	/**
	 * Constant names are the field names getFieldValue accepts. Renaming one changes the accepted
	 * name.
	 */
	enum SwitchFieldName {
		id, name, description, parent, parent_id, children_array, rgs_array, created_at, deleted_at;
	}

}
