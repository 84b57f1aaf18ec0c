/*
 * Reads, deletes and creates or updates UrgencyType rows through an ORM session from ModuleManager
 * for a REST layer, with name and short name as the only editable fields. getEntityDRY commits its
 * own session and treats a soft-deleted row as missing, so every read path returns null for it.
 * deleteEntity either removes the row or stamps deletedAt. putEntity updates the row named by the
 * id or creates a new one, writing only the fields present in the JSON, and commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUrgencyType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UrgencyTypeWrapper extends EntityWrapperBase{
	public UrgencyTypeWrapper() {
		// Sets the inherited catalog name and entity class for this wrapper.
		this.catalog = "urgency_types";
		this.ofClass = UrgencyType.class;
	}
		
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		UrgencyType out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		UrgencyType out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	private UrgencyType getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();		
		// Each read opens its own session and commits it before the entity is returned.
		UrgencyType _entity = CastOrNull.get(session.lookup(UrgencyType.class).byID(entityID).get());
		session.commit();
		// A soft-deleted row, one with deletedAt set, gives null just like an unknown id.
		return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
	}	
	
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		UrgencyType _entity;
		_entity = getEntityDRY(entityID);
		if(_entity == null) return null;
		SwitchFieldName s;
		// valueOf needs the exact constant name: "short_name" works, "shortName" gives null.
		try {s = SwitchFieldName.valueOf(fieldName);} catch(IllegalArgumentException e) {return null;}
		if(s == null) return null;
		switch (s) {
			case id:
				return Long.toString(_entity.getId());
			case name:
				return Kit.stringInQuotsOrNull(_entity.getName());
			case short_name:
				return Kit.stringInQuotsOrNull(_entity.getShortName());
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
		// Soft-deleted rows are found here too, so a second soft delete overwrites deletedAt with
		// the current time.
		UrgencyType _entity = CastOrNull.get(session.lookup(UrgencyType.class).byID(entityID).get());
		if(_entity == null) {
			try {
				// The session is committed even when nothing was found; any failure is ignored
				// since false is returned anyway.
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
		try {
			// Changes take effect only with this commit; a failure reports false.
			session.commit();
		} catch (ORMSessionException e) {
			return false;
		}
		return true;
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonUrgencyType jsonEntity;
		try {
			// Malformed JSON returns null through the catch, and Gson yields null for an empty
			// input, which returns null too.
			jsonEntity = Kit.gson.fromJson(json, JsonUrgencyType.class);
			if(jsonEntity == null)
				return null;
			if(id != null)
				jsonEntity.setId(id);
		} catch (JsonSyntaxException e) {
			return null;
		}
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		UrgencyType newEntity = null;
		if(jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(UrgencyType.class).byID(jsonEntity.getId()).get());

		// No id, or an id with no row behind it, creates a new UrgencyType stamped with the
		// current creation time.
		if(newEntity == null) {
			newEntity = new UrgencyType();
			newEntity
			.transactionalModify(session)
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}

		// A field missing from the JSON stays null here and the stored value is left as it was.
		if(jsonEntity.getName() != null){
			newEntity
			.transactionalModify(session)
			.setName(jsonEntity.getName())
			.operativeCommit();
		}

		if(jsonEntity.getShort_name() != null){
			newEntity
			.transactionalModify(session)
			.setShortName(jsonEntity.getShort_name())
			.operativeCommit();
		}
		try {
			// If this single commit fails, null is returned and the caller gets no id.
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		return newEntity.getId();
	}
	
	/**
	 * The constant names are the field names getFieldValue accepts.
	 */
	enum SwitchFieldName{
		id,
		name,
		short_name,
		created_at,
		deleted_at
	}
}
