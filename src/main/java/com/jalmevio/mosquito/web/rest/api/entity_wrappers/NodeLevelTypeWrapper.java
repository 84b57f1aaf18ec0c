/*
 * Serves NodeLevelType rows through the entity-wrapper contract: read by id, read one named field,
 * soft or physical delete, and upsert from JSON. A level type has only scalar fields (code, name,
 * default node level name) and no links to check. Each method that opens an ORM session gets a
 * fresh one from ModuleManager and commits it before it returns. getEntityDRY hides soft-deleted
 * rows from both read paths.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeLevelType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NodeLevelTypeWrapper extends EntityWrapperBase {
	
	/**
	 * Fills the inherited catalog and ofClass fields for this entity type.
	 */
	public NodeLevelTypeWrapper() {
		catalog = "node_level_types";
		ofClass = NodeLevelType.class;
	}
	
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		NodeLevelType out = getEntityDRY(entityID);
		
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		NodeLevelType out = getEntityDRY(entityID);
		
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Commits before checking, and returns null for an unknown id and for a soft-deleted row
	 * alike.
	 */
	private NodeLevelType getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeLevelType _entity =
				CastOrNull.get(
					session
					.lookup(NodeLevelType.class)
					.byID(entityID)
					.get()
				);
		
		session.commit();
		
		if (_entity == null) {
			return null;
		}
		if (_entity.getDeletedAt() != null) {
			return null;
		}
		
		return _entity;
	}
	
	/**
	 * Constant names must match the requested field name exactly, including case.
	 */
	enum SwitchFieldName {
		id,
		code,
		name,
		default_node_level_name,
		
		created_at,
		deleted_at
	}
	
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		NodeLevelType _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		
		SwitchFieldName s = null;
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException iae) {
			
			return null;
		}
		if (s == null) {
			return null;
		}
		
		switch (s) {
		case id:
			return Long.toString(_entity.getId());
		case code:
			// code is rendered as a bare integer, while both name fields go through
			// Kit.stringInQuotsOrNull.
			return Integer.toString(_entity.getCode());
		case name:
			return Kit.stringInQuotsOrNull(_entity.getName());
		case default_node_level_name:
			return Kit.stringInQuotsOrNull(_entity.getDefaultNodeLevelName());
		
		case created_at:
			return Kit.timestampOrNull(_entity.getCreatedAt());
		case deleted_at:
			return Kit.timestampOrNull(_entity.getDeletedAt());
		}
		
		// Reached only if a constant is added to SwitchFieldName without a matching case.
		return null;
	}
	
	/**
	 * When physical is true the row is removed. Otherwise deletedAt is set to now, unless it was
	 * already set: then false is returned and it is kept.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeLevelType _entity =
				CastOrNull.get(
					session
					.lookup(NodeLevelType.class)
					.byID(entityID)
					.get()
				);
		// Nothing changes on this path, but the session is still committed, and a commit failure
		// is ignored because the result is false either way.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try {
				session.commit();
			} catch (ORMSessionException oe) {}
			
			return false;
		}
		if (physical) {
			session.delete(_entity);
		} else {
			_entity
			.transactionalModify(session)
			.setDeletedAt(new org.joda.time.DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}
		// Only a failed final commit turns a delete into false.
		try {
			session.commit();
		} catch (ORMSessionException oe) {
		    return false;
		}
		
		return true;
	}
	
	/**
	 * Upsert. A non-null id argument overrides the JSON id. An unknown id creates a new row with
	 * createdAt set. A soft-deleted row counts as unknown here.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonNodeLevelType jsonEntity = null;
		try {
			// Gson returns null for empty input and throws JsonSyntaxException for malformed JSON;
			// both return null before a session is opened.
			jsonEntity = Kit.gson.fromJson(json, JsonNodeLevelType.class);
			if (jsonEntity == null) {
				return null;
			}
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException jse) {
			
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeLevelType newEntity = null;
		// With no id in the argument or the JSON, a new level type is always created.
		if (jsonEntity.getId() != null) {
			newEntity =
				CastOrNull.get(
					session
					.lookup(NodeLevelType.class)
					.byID(jsonEntity.getId())
					.get()
				);
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if (newEntity == null) {
			newEntity = new NodeLevelType();
			newEntity
			.transactionalModify(session)
			.setCreatedAt(new org.joda.time.DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}
		
		// Each field is copied only when it is non-null in the JSON, so a partial body changes
		// just those fields; for example, {"id":5,"name":"x"} on live row 5 updates only name and
		// returns 5.
		if (jsonEntity.getCode() != null) {
			newEntity
			.transactionalModify(session)
			.setCode(jsonEntity.getCode())
			.operativeCommit();
		}
		if (jsonEntity.getName() != null) {
			newEntity
			.transactionalModify(session)
			.setName(jsonEntity.getName())
			.operativeCommit();
		}
		if (jsonEntity.getDefault_node_level_name() != null) {
			newEntity
			.transactionalModify(session)
			.setDefaultNodeLevelName(jsonEntity.getDefault_node_level_name())
			.operativeCommit();
		}
		
		try {
			// A failed commit returns null, the same result as bad JSON.
			session.commit();
		} catch (ORMSessionException e) {
			
			return null;
		}
		
		return newEntity.getId();
	}
}
