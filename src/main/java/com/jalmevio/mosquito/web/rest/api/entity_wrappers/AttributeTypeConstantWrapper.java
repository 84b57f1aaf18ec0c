/*
 * Serves reads, field reads, deletes and upserts of attribute-type constants through the ORM
 * module's session. Each public method takes its own session from ModuleManager and commits it
 * before returning. Reads pass through getEntityDRY, which hides soft-deleted rows. putEntity maps
 * a JsonAttributeTypeConstant onto chained transactionalModify calls that one final commit
 * persists.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeConstant;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeConstant;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeConstantWrapper extends EntityWrapperBase{
	
	public AttributeTypeConstantWrapper(){
		catalog = "attribute_type_constants";
		ofClass = AttributeTypeConstant.class;
	}
	
	
	/**
	 * Returns null for an unknown or soft-deleted id. This overload takes recursive as a boolean
	 * and renders via toMachineString; the String overload below renders via toMachineStringJson.
	 */
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt){
		AttributeTypeConstant out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt){
		AttributeTypeConstant out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	private AttributeTypeConstant getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		AttributeTypeConstant _entity =  CastOrNull.get(session.lookup(AttributeTypeConstant.class)
				.byID(entityID)
				.get());
		// The session is committed right after the lookup. A commit failure is not caught here and
		// reaches the caller.
		session.commit();
		// Returns null both when no row matched and when deletedAt is set, so soft-deleted
		// constants read as absent.
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
	}

	
	/**
	 * Returns null for an unknown or soft-deleted id, or for a fieldName that is not an exact,
	 * case-sensitive constant name. A priority of 5 gives "5".
	 */
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt){
		AttributeTypeConstant _entity = getEntityDRY(entityID);
		if(_entity == null) return null;
		SwitchFieldName s = null;
		try{
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e){
			return null;
		}
		if(s == null) return null;
		switch(s){
		case id: return Long.toString(_entity.getId());
		case attribute_type: return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
		// An unset attribute type reads as "0", the same value putEntity takes to clear the link.
		case attribute_type_id: return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
		case priority: return Integer.toString(_entity.getPriority());
		case constant_value: return Kit.stringInQuotsOrNull(_entity.getConstantValue());
		case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
		case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
	default: return null;
		}
	}
	
	/**
	 * Physical delete removes the row. Otherwise deletedAt is stamped with the current time. A soft
	 * delete of a row that is already soft-deleted keeps its stamp and returns false, as an unknown
	 * id does. Returns false for an unknown id or a failed commit.
	 */
	public boolean deleteEntity(long entityID, boolean physical){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		AttributeTypeConstant _entity =  CastOrNull.get(session.lookup(AttributeTypeConstant.class)
				.byID(entityID)
				.get());
		// The deletedAt test applies only to soft deletes, so a physical delete still removes a
		// row that was soft-deleted earlier.
		if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
			// The session is committed even on refusal. A failure here is ignored, since false is
			// returned either way.
			try{ session.commit();}catch( ORMSessionException e){}
			return false;
		}else{
			if(physical){
				session.delete(_entity);
			} else{
				_entity.transactionalModify(session)
					.setDeletedAt(new DateTime(System.currentTimeMillis()))
					.operativeCommit();
			}
		}
		try{session.commit();}catch(ORMSessionException e){return false;}
		return true;
	}
	
	public Long putEntity(String json, Long id){
		JsonAttributeTypeConstant jsonEntity = null;
		try{
			jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeConstant.class);	
			if(jsonEntity == null) return null;
			// An id passed as an argument overrides any id in the body.
			if(id != null) jsonEntity.setId(id);
		}catch(JsonSyntaxException e){
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		AttributeTypeConstant newEntity = null;
		if(jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(AttributeTypeConstant.class)
				.byID(jsonEntity.getId())
				.get());
		// A soft-deleted row counts as missing, so a put to its id builds a new entity instead of
		// reviving the old one.
		if(newEntity != null && newEntity.getDeletedAt() != null)
			newEntity = null;
		if(newEntity == null){
			newEntity = new AttributeTypeConstant();
			// Only new entities get createdAt; updates keep their original stamp.
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		}
		
		if(jsonEntity.getAttribute_type_id() != null){
			AttributeType _attributeType = null;
			// Ids of 0 or less skip the lookup and leave _attributeType null, so
			// {"attribute_type_id":0} clears the link.
			if(jsonEntity.getAttribute_type_id() > 0){
				_attributeType = CastOrNull.get(session.lookup(AttributeType.class)
						.byProperty("id", "$eq", jsonEntity.getAttribute_type_id())
						.byProperty("deletedAt", "$null")
						.get());
				// A positive id must name a live attribute type. Otherwise the put ends with
				// refusePut's result, and the fields below are not applied.
				if(_attributeType == null)
					return refusePut(session);
				if(_attributeType.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session)
				.setAttributeType(_attributeType)
				.operativeCommit();
		}
		// Fields are applied only when present, so {"priority":3} changes the priority and keeps
		// everything else.
		if(jsonEntity.getPriority() != null)
			newEntity.transactionalModify(session)
				.setPriority(jsonEntity.getPriority())
				.operativeCommit();
		if(jsonEntity.getConstant_value() != null)
			newEntity.transactionalModify(session)
				.setConstantValue(jsonEntity.getConstant_value())
				.operativeCommit();
		// One commit persists all the changes above. If it fails, null is returned instead of the
		// id.
		try{session.commit();}catch(ORMSessionException e){return null;}
		return newEntity.getId();
	}
	
	
	enum SwitchFieldName{
		id, attribute_type, attribute_type_id, priority, constant_value, created_at, deleted_at
	}
}
