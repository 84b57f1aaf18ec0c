/*
 * Serves the RegionType catalog: each public method obtains an ORM session through ModuleManager,
 * looks the row up by ID and commits that session before returning. Reads go through getEntityDRY,
 * which treats a set deletedAt as missing, and getFieldValue renders the one field named by a
 * SwitchFieldName constant. putEntity turns a JsonRegionType into a partial update of a live row,
 * or into a new row, and reports the row's ID once the commit succeeds.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRegionType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Catalog wrapper binding "region_types" to RegionType. Reads, puts and soft deletes treat
 * soft-deleted rows as missing; only a physical delete still reaches them.
 */
public final class RegionTypeWrapper extends EntityWrapperBase {
	
	public RegionTypeWrapper() {
		this.catalog = "region_types";
		this.ofClass = RegionType.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		RegionType out = this.getEntityDRY(entityID);
		return (out != null) ? (out.toMachineString(recursive, true, printDeletedAt)) : (null);
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		RegionType out = this.getEntityDRY(entityID);
		// The String overload forwards the recursion spec to toMachineStringJson instead of a
		// flag; either overload returns null for an unknown or soft-deleted ID.
		return (out != null) ? (out.toMachineStringJson(recursive, printDeletedAt)) : (null);
	}
	
	private RegionType getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RegionType _entity = CastOrNull.get(session.lookup(RegionType.class).byID(entityID).get());
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? (null) : (_entity)) : (null);
	}

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		final RegionType _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		SwitchFieldName s;
		try {
			// Field names must match constant names exactly; an unknown one makes valueOf throw
			// and the method return null.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) {
			return null;
		}
		switch (s) {
			// The ID is rendered as a bare number while name and short_name go through the quoting
			// helper.
			case id: return Long.toString(_entity.getId());
			case name: return Kit.stringInQuotsOrNull(_entity.getName());
			case short_name: return Kit.stringInQuotsOrNull(_entity.getShortName());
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
		RegionType _entity = CastOrNull.get(session.lookup(RegionType.class).byID(entityID).get());
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try {
				// The early exit still commits the session, ignoring any failure since false is
				// returned anyway.
				session.commit();
			} catch (ORMSessionException e) {
				// nop
			}
			return false;
		}

		if (physical) {
			// Physical removal is staged here and applied by the commit below; if that commit
			// fails, the method reports false.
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
		JsonRegionType jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonRegionType.class);
			if (jsonEntity == null) {
				return null;
			}
			if (id != null) {
				// A non-null path ID replaces any id in the body, e.g. body {"id":5} with id 9
				// targets row 9.
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		RegionType newEntity = null;
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(RegionType.class).byID(jsonEntity.getId()).get());
			// A soft-deleted match counts as absent, so the put goes on to create a fresh
			// RegionType.
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if (newEntity == null) {
			newEntity = new RegionType();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Fields missing from the JSON stay as they are: {"short_name":"N"} on a live row changes
		// only its short name.
		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		if (jsonEntity.getShort_name() != null) {
			newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
		}
		
		try {
			// Every staged change, including createdAt on a new row, goes out in this one commit;
			// on failure null is returned.
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		
		return newEntity.getId();
	}
	
	enum SwitchFieldName {
		id, name, short_name, created_at, deleted_at;
	}

}
