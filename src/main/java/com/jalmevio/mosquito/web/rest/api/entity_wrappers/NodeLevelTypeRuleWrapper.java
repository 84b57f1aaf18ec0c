/*
 * Serves NodeLevelTypeRule rows through the entity-wrapper contract: read by id, read one named
 * field, soft or physical delete, and upsert from JSON. A rule holds two links to NodeLevelType,
 * node_level_type and existing_level_type, plus the isExists flag. Each method that opens an ORM
 * session gets a fresh one from ModuleManager and commits it itself. Reads go through
 * getEntityDRY, which hides soft-deleted rows. Writes stage each change with
 * transactionalModify(...).operativeCommit() and end with one session commit; a failed commit
 * becomes false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelTypeRule;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeLevelTypeRule;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NodeLevelTypeRuleWrapper extends EntityWrapperBase {
	
	/**
	 * Fills the inherited catalog and ofClass fields for this entity type.
	 */
	public NodeLevelTypeRuleWrapper() {
		catalog = "node_level_type_rules";
		ofClass = NodeLevelTypeRule.class;
	}
	
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		NodeLevelTypeRule out = getEntityDRY(entityID);
		
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		NodeLevelTypeRule out = getEntityDRY(entityID);
		
		// The two overloads share one lookup; the String form passes its recursion spec to
		// toMachineStringJson instead of a flag.
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * The session is committed before the checks, so it is closed out on every path. The method
	 * returns null for an unknown id and for a soft-deleted row alike.
	 */
	private NodeLevelTypeRule getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeLevelTypeRule _entity =
				CastOrNull.get(
					session
					.lookup(NodeLevelTypeRule.class)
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
	 * Constant names are matched exactly against the requested field name, so renaming one changes
	 * the field name that clients must send.
	 */
	enum SwitchFieldName {
		id,
		node_level_type,
		node_level_type_id,
		existing_level_type,
		existing_level_type_id,
		is_exists,
		
		created_at,
		deleted_at
	}
	
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		// For this entity, recursive, from and count are not used; printDeletedAt reaches only the
		// two nested level types.
		NodeLevelTypeRule _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		
		SwitchFieldName s = null;
		try {
			// valueOf is case-sensitive, so "isExists" or "IS_EXISTS" throws here and ends as
			// null.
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
		case node_level_type:
			return Kit.stringifyResourceOrNull(_entity.getNodeLevelType(), true, true, true, printDeletedAt);
		case node_level_type_id:
			// An unset link is reported as "0", which matches putEntity, where an id of 0 clears
			// the link.
			return _entity.getNodeLevelType() == null ? "0" : Long.toString(_entity.getNodeLevelType().getId());
		case existing_level_type:
			return Kit.stringifyResourceOrNull(_entity.getExistingLevelType(), true, true, true, printDeletedAt);
		case existing_level_type_id:
			return _entity.getExistingLevelType() == null ? "0" : Long.toString(_entity.getExistingLevelType().getId());
		case is_exists:
			return Boolean.toString(_entity.getIsExists());
		
		case created_at:
			return Kit.timestampOrNull(_entity.getCreatedAt());
		case deleted_at:
			return Kit.timestampOrNull(_entity.getDeletedAt());
		}
		
		// Reached only if a constant is added to SwitchFieldName without a matching case.
		return null;
	}
	
	/**
	 * When physical is true the row is removed. When false, deletedAt is set to now. An already
	 * soft-deleted row can still be removed physically, but a soft delete of it returns false.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeLevelTypeRule _entity =
				CastOrNull.get(
					session
					.lookup(NodeLevelTypeRule.class)
					.byID(entityID)
					.get()
				);
		// Missing row, or a second soft delete: the session is committed anyway, and a commit
		// failure is ignored because the answer is false either way.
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
			.setDeletedAt(new DateTime(System.currentTimeMillis()))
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
	 * Upsert. A non-null id argument wins over the JSON id. An unknown id creates a new row with
	 * createdAt set, and so does the id of a soft-deleted row.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonNodeLevelTypeRule jsonEntity = null;
		try {
			// Gson returns null for empty input and throws JsonSyntaxException for malformed JSON;
			// both return null before a session is opened.
			jsonEntity = Kit.gson.fromJson(json, JsonNodeLevelTypeRule.class);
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
		NodeLevelTypeRule newEntity = null;
		// With no id in the argument or the JSON, a new rule is always created.
		if (jsonEntity.getId() != null) {
			newEntity =
				CastOrNull.get(
					session
					.lookup(NodeLevelTypeRule.class)
					.byID(jsonEntity.getId())
					.get()
				);
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if (newEntity == null) {
			newEntity = new NodeLevelTypeRule();
			newEntity
			.transactionalModify(session)
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}
		
		// Fields absent from the JSON stay unset on a new row and unchanged on an existing one.
		// For node_level_type_id, null skips this block, 0 or less clears the link, and a positive
		// id must name a live NodeLevelType, or the put ends through refusePut.
		if (jsonEntity.getNode_level_type_id() != null) {
			NodeLevelType _nodeLevelType = null;
			if (jsonEntity.getNode_level_type_id() > 0) {
				_nodeLevelType =
						CastOrNull.get(
							session
							.lookup(NodeLevelType.class)
							.byProperty("id", "$eq", jsonEntity.getNode_level_type_id())
							.byProperty("deletedAt", "$null")
							.get()
						);
				if (_nodeLevelType == null) {
					return refusePut(session);
				}
				if (_nodeLevelType.getDeletedAt() != null) {
					return refusePut(session);
				}
			}
			
			newEntity
			.transactionalModify(session)
			.setNodeLevelType(_nodeLevelType)
			.operativeCommit();
		}
		// existing_level_type_id also points at a NodeLevelType and follows the same rules;
		// nothing stops both links from naming the same row.
		if (jsonEntity.getExisting_level_type_id() != null) {
			NodeLevelType _nodeLevelType = null;
			if (jsonEntity.getExisting_level_type_id() > 0) {
				_nodeLevelType =
						CastOrNull.get(
							session
							.lookup(NodeLevelType.class)
							.byProperty("id", "$eq", jsonEntity.getExisting_level_type_id())
							.byProperty("deletedAt", "$null")
							.get()
						);
				if (_nodeLevelType == null) {
					return refusePut(session);
				}
				if (_nodeLevelType.getDeletedAt() != null) {
					return refusePut(session);
				}
			}
			
			newEntity
			.transactionalModify(session)
			.setExistingLevelType(_nodeLevelType)
			.operativeCommit();
		}
		// The flag is written only when the JSON carries it, so a new rule created without it
		// keeps the NodeLevelTypeRule default.
		if (jsonEntity.getIs_exists() != null) {
			newEntity
			.transactionalModify(session)
			.setIsExists(jsonEntity.getIs_exists())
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
