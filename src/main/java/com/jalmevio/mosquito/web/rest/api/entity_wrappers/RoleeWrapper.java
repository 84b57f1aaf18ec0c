/*
 * REST wrapper for role entities: it reads a live role as a machine string or as one field,
 * soft-deletes it by stamping deletedAt, and creates or partly updates it from JSON. Each method
 * that opens a session from the ORM module does its lookup or changes and then commits that
 * session. Roles whose deletedAt is set count as missing everywhere. The constructor sets the
 * catalog name and entity class for the base class.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rolee;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRolee;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class RoleeWrapper extends EntityWrapperBase {

	public RoleeWrapper() {
		catalog = "rolees";
		ofClass = Rolee.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive) {
		Rolee out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true) : null;
	}
	
	/**
	 * Commits straight after the lookup, so callers read fields from a finished session, and it
	 * returns null both for an unknown id and for a soft-deleted role.
	 */
	private Rolee getEntityDRY(long entityID) {

		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		Rolee _entity = CastOrNull.get(
				session.lookup(Rolee.class)
				.byID(entityID).get());

		session.commit();

		return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) 
				: null;
	}

	@Override
	public String getFieldValue(long entityID, String fieldName, 
			boolean recursive, int from, int count) {

		Rolee _entity = getEntityDRY(entityID);
		if(_entity == null)
			return null;

		// valueOf is case-sensitive, so an unknown name such as "Name" throws and the method
		// returns null instead of failing.
		SwitchFieldName s; { 
			try {
				s = SwitchFieldName.valueOf(fieldName);
			} catch(IllegalArgumentException e) {
				return null;
			}
		}

		if(s == null)
			return null;

		switch(s) {
			case id:
				return Long.toString(_entity.getId());
			case name:
				return Kit.stringInQuotsOrNull(_entity.getName());
			case doc_create:
				return Boolean.toString(_entity.getDocCreate());
			case doc_edit_own:
				return Boolean.toString(_entity.getDocEditOwn());
			case doc_edit_total:
				return Boolean.toString(_entity.getDocEditTotal());
			case referencess:
				return Boolean.toString(_entity.getReferencess());
			case created_at:
				return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at:
				return Kit.timestampOrNull(_entity.getDeletedAt());
			default:
				return null;
		}
	}

	@Override
	public boolean deleteEntity(long entityID) {

		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		// The "$null" filter on deletedAt skips roles that are already deleted, so deleting the
		// same id twice returns true and then false.
		Rolee _entity = CastOrNull.get(
				session.lookup(Rolee.class)
				.byID(entityID).byProperty("deletedAt", "$null").get());

		// The session is still committed to end it, and a commit error is ignored because the
		// answer is false either way.
		if(_entity == null) {
			try {
				session.commit();
			} catch(ORMSessionException e) {}
			
			return false;
		}

		// Soft delete: the row stays and only deletedAt gets the current time, which hides it from
		// every lookup here.
		_entity
		.transactionalModify(session)
		.setDeletedAt(new DateTime(System.currentTimeMillis()))
		.operativeCommit();

		try {
			session.commit();
			return true;
		} catch(ORMSessionException e) {
			return false;
		} 
	}

	@Override
	public Long putEntity(String json, Long id) {
		
		JsonRolee jsonEntity; {
			try {
				jsonEntity = Kit.gson.fromJson(json, JsonRolee.class);
				// empty input parses to null
				if(jsonEntity == null) return null;
				// An id from the path overrides any id in the JSON body.
				if(id != null) jsonEntity.setId(id);
			} catch (JsonSyntaxException e) {
				return null;
			}
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		Rolee newEntity = null;
		
		if(jsonEntity.getId() != null) {
		
			newEntity = CastOrNull.get(
					session.lookup(Rolee.class)
					.byID(jsonEntity.getId()).byProperty("deletedAt", "$null").get());
		}
		
		// An absent, unknown or soft-deleted id all lead here, so a new role with a createdAt
		// stamp is made rather than an error.
		if(newEntity == null) {
			newEntity = new Rolee();
			newEntity.transactionalModify(session)
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}
		
		// Only non-null fields are written, so a body of {"name":"x"} renames the role and keeps
		// its flags.
		if(jsonEntity.getName() != null) 
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		if(jsonEntity.getDoc_create() != null)
			newEntity.transactionalModify(session).setDocCreate(jsonEntity.getDoc_create()).operativeCommit();
		if(jsonEntity.getDoc_edit_own() != null)
			newEntity.transactionalModify(session).setDocEditOwn(jsonEntity.getDoc_edit_own()).operativeCommit();
		if(jsonEntity.getDoc_edit_total() != null)
			newEntity.transactionalModify(session).setDocEditTotal(jsonEntity.getDoc_edit_total()).operativeCommit();
		if(jsonEntity.getReferencess() != null)
			newEntity.transactionalModify(session).setReferencess(jsonEntity.getReferencess()).operativeCommit();
		
		try {
			session.commit();
		} catch(ORMSessionException e) {
			return null;
		}
		
		// The id is read after commit, so it is the stored entity's id and not the one from the
		// request.
		return newEntity.getId();
	}

	/**
	 * Constant names are the exact field names getFieldValue accepts.
	 */
	enum SwitchFieldName {
		id, name, doc_create, doc_edit_own, doc_edit_total, referencess, created_at, deleted_at;
	}
}
