/*
 * Reads, deletes and creates or updates Unit rows through an ORM session taken from ModuleManager,
 * turning them to and from strings for a REST layer. Reads go through getEntityDRY, which commits
 * its own session and treats a soft-deleted row as missing, so both getEntityByID overloads and
 * getFieldValue answer null for it. Soft deletion stamps deletedAt, while physical deletion
 * removes the row. putEntity writes only the JSON fields that are present, checks a new parent for
 * existence and cycles, and commits once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUnit;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UnitWrapper extends EntityWrapperBase{
	public UnitWrapper() {
		// Sets the inherited catalog name and entity class for this wrapper.
		this.catalog = "units";
		this.ofClass = Unit.class;
	}
		
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		// The boolean overload serializes with toMachineString, passing true as its middle flag;
		// the String overload below hands the recursion spec to toMachineStringJson instead.
		Unit out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		Unit out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	private Unit getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();		
		// Each call opens its own session and commits it before returning, so the Unit is used
		// after that commit.
		Unit _entity = CastOrNull.get(session.lookup(Unit.class).byID(entityID).get());
		session.commit();
		// A row with deletedAt set counts as absent: null comes back exactly as for an unknown id.
		return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
	}	
	
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		Unit _entity;
		_entity = getEntityDRY(entityID);
		if(_entity == null) return null;
		SwitchFieldName s;
		// valueOf needs the exact, case-sensitive constant name, so "full_name" works but
		// "fullName" or "FULL_NAME" yields null.
		try {s = SwitchFieldName.valueOf(fieldName);} catch(IllegalArgumentException e) {return null;}
		if(s == null) return null;
		switch (s) {
			case id:
				return Long.toString(_entity.getId());
			case own_numeration:
				return Boolean.toString(_entity.getOwnNumeration());
			case is_legal:
				return Boolean.toString(_entity.getIsLegal());
			case parent:
				return Kit.stringifyResourceOrNull(_entity.getParent(), true, true, true, printDeletedAt);
			case parent_id:
				// A unit without a parent reports "0", the same value putEntity reads as clearing
				// the parent.
				return _entity.getParent() == null? "0" : Long.toString(_entity.getParent().getId());
			case children_array:
				return Kit.setToJSONArrayStringMachine(_entity.getChildren(), true, recursive, true, printDeletedAt);
			case is_internal:
				return Boolean.toString(_entity.getIsInternal());
			case ident_number:
				return Kit.stringInQuotsOrNull(_entity.getIdentNumber());
			case full_name:
				return Kit.stringInQuotsOrNull(_entity.getFullName());
			case created_at:
				return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at:
				return Kit.timestampOrNull(_entity.getDeletedAt());
		}
		return null;
	}

	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();		
		// This lookup does not skip soft-deleted rows, so soft-deleting an already deleted unit
		// replaces its deletedAt with the current time.
		Unit _entity = CastOrNull.get(session.lookup(Unit.class).byID(entityID).get());
		// The session is still committed when nothing is found; a failure of that commit is
		// ignored because false is returned either way.
		if(_entity == null) {
			try {
				session.commit();
			} catch (ORMSessionException e) {}
			return false;
		}
		if(physical)
			session.delete(_entity);
		else
			_entity
			.transactionalModify(session)
			.setDeletedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();			
		// The delete or soft delete takes effect only with this commit; a commit failure reports
		// false.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return false;
		}
		return true;
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonUnit jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonUnit.class);
			if(jsonEntity == null) return null;
			// An id passed as argument overrides any id inside the JSON body.
			if(id != null)
				jsonEntity.setId(id);
		} catch (JsonSyntaxException e) {
			return null;
		}
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		Unit newEntity = null;
		if(jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(Unit.class).byID(jsonEntity.getId()).get());

		// No id, or an id with no matching row, leads to a new Unit stamped with the current
		// creation time.
		if(newEntity == null) {
			newEntity = new Unit();
			newEntity
			.transactionalModify(session)
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}

		// Each field block runs only when the JSON carries that field, so absent fields keep their
		// stored values.
		if(jsonEntity.getOwn_numeration() != null){
			newEntity
			.transactionalModify(session)
			.setOwnNumeration(jsonEntity.getOwn_numeration())
			.operativeCommit();
		}

		if(jsonEntity.getIs_legal() != null){
			newEntity
			.transactionalModify(session)
			.setIsLegal(jsonEntity.getIs_legal())
			.operativeCommit();
		}

		if(jsonEntity.getParent_id() != null){
			Unit _unit = null;
			// A parent_id of zero or below clears the parent; a positive one must name a unit that
			// is not soft-deleted, or the put is refused through refusePut.
			if(jsonEntity.getParent_id() > 0){
				_unit = CastOrNull.get(session.lookup(Unit.class).byProperty("id", "$eq", jsonEntity.getParent_id()).byProperty("deletedAt", "$null").get());
				if(_unit == null) return refusePut(session);
				if(_unit.getDeletedAt() != null) return refusePut(session);
				// Walks up from the proposed parent and refuses if any ancestor is the unit
				// itself. Example: if unit 7's parent is 5, setting 5's parent_id to 7 visits 7,
				// then 5, which matches and refuses. Without an id there is nothing to compare, so
				// the loop does not run.
				for(Unit p = _unit; p != null && jsonEntity.getId() != null; p = p.getParent())
					if(p.getId() == jsonEntity.getId().longValue()) return refusePut(session);
			}
			newEntity
			.transactionalModify(session)
			.setParent(_unit)
			.operativeCommit();
		}

		if(jsonEntity.getIs_internal() != null){
			newEntity
			.transactionalModify(session)
			.setIsInternal(jsonEntity.getIs_internal())
			.operativeCommit();
		}

		if(jsonEntity.getIdent_number() != null){
			newEntity
			.transactionalModify(session)
			.setIdentNumber(jsonEntity.getIdent_number())
			.operativeCommit();
		}

		if(jsonEntity.getFull_name() != null){
			newEntity
			.transactionalModify(session)
			.setFullName(jsonEntity.getFull_name())
			.operativeCommit();
		}
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		// Gives back the id of the updated or newly created unit, read after the single commit.
		return newEntity.getId();
	}
	
	/**
	 * The constant names are the field names getFieldValue accepts.
	 */
	enum SwitchFieldName{
		id,
		own_numeration,
		is_legal,
		parent,
		parent_id,
		children_array,
		is_internal,
		ident_number,
		full_name,
		created_at,
		deleted_at
	}
}
