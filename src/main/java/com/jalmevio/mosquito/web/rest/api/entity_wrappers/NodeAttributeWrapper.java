/*
 * Serves NodeAttribute rows through the entity-wrapper contract: read by id, read one named field,
 * soft or physical delete, and upsert from JSON. Each method that opens an ORM session gets a
 * fresh one from ModuleManager and commits it itself, so no session state is kept between calls.
 * Reads go through getEntityDRY, which treats a row with deletedAt set the same as a missing row.
 * Writes stage each change with transactionalModify(...).operativeCommit() and end with one
 * session commit; a failed commit becomes false or null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeAttribute;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeAttribute;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NodeAttributeWrapper extends EntityWrapperBase {
	
	/**
	 * Fills the inherited catalog and ofClass fields for this entity type.
	 */
	public NodeAttributeWrapper() {
		catalog = "node_attributes";
		ofClass = NodeAttribute.class;
	}
	
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		NodeAttribute out = getEntityDRY(entityID);
		
		// The two overloads share one lookup and differ only in the renderer; null means the id is
		// unknown or the row is soft-deleted.
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		NodeAttribute out = getEntityDRY(entityID);
		
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * The session is committed before the null and deletedAt checks, so it is closed out on every
	 * path. The caller gets null for both an unknown id and a soft-deleted row and cannot tell
	 * them apart.
	 */
	private NodeAttribute getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeAttribute _entity =
				CastOrNull.get(
					session
					.lookup(NodeAttribute.class)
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
	 * Constant names are matched exactly against the requested field name, so they must keep the
	 * lowercase snake_case spelling that clients send.
	 */
	enum SwitchFieldName {
		id,
		client,
		client_id,
		document_attribute,
		document_attribute_id,
		
		created_at,
		deleted_at
	}
	
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		// For this entity, recursive, from and count are not used; printDeletedAt reaches only the
		// nested client and document attribute.
		NodeAttribute _entity = getEntityDRY(entityID);
		if (_entity == null) {
			return null;
		}
		
		SwitchFieldName s = null;
		try {
			// valueOf is case-sensitive and throws on unknown names, so "clientId" or "Client"
			// ends as null here.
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
		case client:
			return Kit.stringifyResourceOrNull(_entity.getClient(), true, true, true, printDeletedAt);
		case client_id:
			// An unset link is reported as "0" rather than null, which matches putEntity, where an
			// id of 0 clears the link.
			return _entity.getClient() == null ? "0" : Long.toString(_entity.getClient().getId());
		case document_attribute:
			return Kit.stringifyResourceOrNull(_entity.getDocumentAttribute(), true, true, true, printDeletedAt);
		case document_attribute_id:
			return _entity.getDocumentAttribute() == null ? "0" : Long.toString(_entity.getDocumentAttribute().getId());
		
		case created_at:
			return Kit.timestampOrNull(_entity.getCreatedAt());
		case deleted_at:
			return Kit.timestampOrNull(_entity.getDeletedAt());
		}
		
		// Reached only if a constant is added to SwitchFieldName without a matching case.
		return null;
	}
	
	/**
	 * When physical is true the row is removed. When false, only deletedAt is stamped with the
	 * current time. A soft-deleted row can still be deleted physically, but a second soft delete
	 * returns false and keeps its timestamp.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NodeAttribute _entity =
				CastOrNull.get(
					session
					.lookup(NodeAttribute.class)
					.byID(entityID)
					.get()
				);
		// Nothing changes on this path, but the session is still committed. A commit failure is
		// ignored because the result is false either way.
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
	 * Upsert. A non-null id argument overrides any id in the JSON. An id that matches no row
	 * creates a new entity with createdAt set, and the stored id is returned. A soft-deleted row
	 * counts as no match, so it is never updated.
	 */
	@Override
	public Long putEntity(String json, Long id) {
		JsonNodeAttribute jsonEntity = null;
		try {
			// Gson returns null for empty input and throws JsonSyntaxException for malformed JSON;
			// both end as null before any session is opened.
			jsonEntity = Kit.gson.fromJson(json, JsonNodeAttribute.class);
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
		NodeAttribute newEntity = null;
		// With no id in either the argument or the JSON, a new entity is always created.
		if (jsonEntity.getId() != null) {
			newEntity =
				CastOrNull.get(
					session
					.lookup(NodeAttribute.class)
					.byID(jsonEntity.getId())
					.get()
				);
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		if (newEntity == null) {
			newEntity = new NodeAttribute();
			newEntity
			.transactionalModify(session)
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}
		
		// Fields absent from the JSON stay unset on a new row and unchanged on an existing one. A
		// null client_id skips this block, 0 or less clears the link, and a positive id must name
		// a live client; for example, client_id 7 with no live client 7 ends the put through
		// refusePut.
		if (jsonEntity.getClient_id() != null) {
			Client _client = null;
			if (jsonEntity.getClient_id() > 0) {
				_client =
						CastOrNull.get(
							session
							.lookup(Client.class)
							.byProperty("id", "$eq", jsonEntity.getClient_id())
							.byProperty("deletedAt", "$null")
							.get()
						);
				if (_client == null) {
					return refusePut(session);
				}
				if (_client.getDeletedAt() != null) {
					return refusePut(session);
				}
			}
			
			newEntity
			.transactionalModify(session)
			.setClient(_client)
			.operativeCommit();
		}
		// Same rule as client_id: null skips, 0 or less clears, and a positive id must match a
		// live document attribute.
		if (jsonEntity.getDocument_attribute_id() != null) {
			DocumentAttribute _documentAttribute = null;
			if (jsonEntity.getDocument_attribute_id() > 0) {
				_documentAttribute =
						CastOrNull.get(
							session
							.lookup(DocumentAttribute.class)
							.byProperty("id", "$eq", jsonEntity.getDocument_attribute_id())
							.byProperty("deletedAt", "$null")
							.get()
						);
				if (_documentAttribute == null) {
					return refusePut(session);
				}
				if (_documentAttribute.getDeletedAt() != null) {
					return refusePut(session);
				}
			}
			
			newEntity
			.transactionalModify(session)
			.setDocumentAttribute(_documentAttribute)
			.operativeCommit();
		}
		
		try {
			// A failed commit returns null, the same result as bad JSON, so callers cannot tell
			// the two causes apart.
			session.commit();
		} catch (ORMSessionException e) {
			
			return null;
		}
		
		return newEntity.getId();
	}
}
