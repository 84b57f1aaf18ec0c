/*
 * Serves REST access to Person rows in the same way as the other entity wrappers: whole-entity
 * reads, single-field reads, logical or physical delete, and JSON create-or-update. Reads share
 * getEntityDRY, which commits its session and hides soft-deleted rows. putEntity parses a
 * JsonPerson and rejects it if sex_id or deputy_id names no live SexType or Person. It then
 * updates a live row or creates one, writing only the fields the JSON carries. Every session comes
 * from ModuleManager per call, and the class keeps no request state of its own.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.SexType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPerson;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Exposes Person entities under the "persons" catalog. Reads, puts and soft deletes treat an entity
 * whose deletedAt is set as absent; only a physical delete still finds it by id.
 */
public final class PersonWrapper extends EntityWrapperBase {

	/**
	 * Records the catalog key and Person class in EntityWrapperBase fields.
	 */
	public PersonWrapper() {
		catalog = "persons";
		ofClass = Person.class;
	}
	
	/**
	 * Gives null for a missing or soft-deleted id, else the toMachineString form with true as its
	 * middle argument.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt){
		Person out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	/**
	 * Passes the String form of recursive straight to toMachineStringJson.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt){
		Person out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Reads by primary key with no deletedAt filter, then commits. An uncaught ORMSessionException
	 * from the commit goes to the caller. A row with deletedAt set comes back as null.
	 */
	private Person getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final Person _entity = CastOrNull.get(session.lookup(Person.class).byID(entityID).get());
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? null : _entity) : null;
	}
	
	/**
	 * Gives null when the entity is hidden or the name does not exactly match a SwitchFieldName
	 * constant.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt){
		final Person _entity = getEntityDRY(entityID);
		if(_entity == null){
			return null;
		}
		
		SwitchFieldName s;
		try {
			// Case-sensitive exact match, so "full_name" resolves and "fullName" gives null. A
			// null fieldName throws NullPointerException from valueOf, which is not caught.
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e){
			return null;
		}
		if(s == null){ return null; }
		switch(s){
			case id:										return Long.toString(_entity.getId());
			case name:  									return Kit.stringInQuotsOrNull(_entity.getName());
			case patronymic:  								return Kit.stringInQuotsOrNull(_entity.getPatronymic());
			case family:  									return Kit.stringInQuotsOrNull(_entity.getFamily());
			case birth_date:  								return Kit.calendarToQuotStringOrNull(_entity.getBirthDate());
			case birth_place:  								return Kit.stringInQuotsOrNull(_entity.getBirthPlace());
			case sex:  										return Kit.stringifyResourceOrNull(_entity.getSex(), true, true, true, printDeletedAt);
			// An absent sex link reads as "0", the value putEntity uses to clear it. A linked
			// SexType with id 2 reads as "2".
			case sex_id: 									return _entity.getSex() == null 
																								? "0" 
																								: Long.toString(_entity.getSex().getId());
			case inn:  										return Kit.stringInQuotsOrNull(_entity.getInn());
			case citizenship:  								return Kit.stringInQuotsOrNull(_entity.getCitizenship());
			case deputy:  									return Kit.stringifyResourceOrNull(_entity.getDeputy(), true, true, true, printDeletedAt);
			case deputy_id: 								return _entity.getDeputy() == null 
																								? "0" 
																								: Long.toString(_entity.getDeputy().getId());
			// Rendered with String.valueOf rather than a Kit helper.
			case is_external:  								return String.valueOf(_entity.getIsExternal());
			case ident_number:  							return Kit.stringInQuotsOrNull(_entity.getIdentNumber());
			case full_name:  								return Kit.stringInQuotsOrNull(_entity.getFullName());
			case created_at:  								return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at:  								return Kit.timestampOrNull(_entity.getDeletedAt());
			default: 										return null;
		}

	}
	
	@Override
	public boolean deleteEntity(long entityID, boolean physical){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final Person _entity = CastOrNull.get(session.lookup(Person.class).byID(entityID).get());
		// Returns false for an unknown id, or for a logical delete of a row already stamped. The
		// read session is committed first, and any commit failure is ignored.
		if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
			try {
				session.commit();
			} catch(ORMSessionException e){}
			return false;
		}
		// A logical delete only stamps deletedAt, so the row stays and other entities naming it as
		// deputy keep the link. A second logical delete returns false and keeps the first
		// timestamp.
		if(physical){
			session.delete(_entity);
		} else {
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		// True is returned only after a successful commit.
		try {
			session.commit();
			return true;
		} catch(ORMSessionException e){
			return false;
		}
	}
	
	/**
	 * The id argument, when non-null, replaces the body's id. The result is the id after commit,
	 * or null on unparsable JSON, a bad sex or deputy reference, or a failed commit.
	 */
	@Override
	public Long putEntity(String json, final Long id){
		final JsonPerson jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonPerson.class);
			if(jsonEntity == null) return null;
			if(id != null) jsonEntity.setId(id);
		} catch (JsonSyntaxException e){
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		if((jsonEntity.getSex_id() != null && jsonEntity.getSex_id() > 0
				&& CastOrNull.get(session.lookup(SexType.class).byProperty("id", "$eq", jsonEntity.getSex_id()).byProperty("deletedAt", "$null").get()) == null)
			|| (jsonEntity.getDeputy_id() != null && jsonEntity.getDeputy_id() > 0
				&& CastOrNull.get(session.lookup(Person.class).byProperty("id", "$eq", jsonEntity.getDeputy_id()).byProperty("deletedAt", "$null").get()) == null)){
			// Reached when a positive sex_id or deputy_id matches no row whose deletedAt is null.
			// For example, {"deputy_id": 4} with Person 4 soft-deleted. The commit failure is
			// ignored before null is returned.
			try {
				session.commit();
			} catch(ORMSessionException e){}
			return null;
		}
		
		Person newEntity = null;
		if(jsonEntity.getId() != null){
			// A requested id that matches no live Person is not copied onto the Person created
			// below.
			newEntity = CastOrNull.get(session.lookup(Person.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		// createdAt is written only for a new entity. A soft-deleted Person counts as missing, so a
		// new Person is created instead.
		if(newEntity == null){
			newEntity = new Person();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
	
		// Each plain field is written only when present. Gson gives null both for a missing key
		// and an explicit null, so neither can clear a stored value.
		if(jsonEntity.getName() != null){
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		if(jsonEntity.getPatronymic() != null){
			newEntity.transactionalModify(session).setPatronymic(jsonEntity.getPatronymic()).operativeCommit();
		}
		
		if(jsonEntity.getFamily() != null){
			newEntity.transactionalModify(session).setFamily(jsonEntity.getFamily()).operativeCommit();
		}
		
		if(jsonEntity.getBirth_date() != null){
			// The string is converted by Kit.fromString2Date.
			newEntity.transactionalModify(session).setBirthDate(Kit.fromString2Date(jsonEntity.getBirth_date()) ).operativeCommit();
		}
		
		if(jsonEntity.getBirth_place() != null){
			newEntity.transactionalModify(session).setBirthPlace(jsonEntity.getBirth_place()).operativeCommit();
		}
		
		// For sex_id and deputy_id, null leaves the link unchanged, and 0 or less clears it. A
		// positive id must match a row with no deletedAt, or the call returns null before any
		// change is made.
		if(jsonEntity.getSex_id() != null){
			SexType _sexType = null;
			if(jsonEntity.getSex_id() > 0){
				// Same filters as the pre-check. If nothing is found now, refusePut ends the call.
				_sexType = CastOrNull.get(session.lookup(SexType.class).byProperty("id", "$eq", jsonEntity.getSex_id()).byProperty("deletedAt", "$null").get());
			    if(_sexType == null) return refusePut(session);
			    if(_sexType.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setSex(_sexType).operativeCommit();
		}
		
		if(jsonEntity.getInn() != null){
			newEntity.transactionalModify(session).setInn(jsonEntity.getInn()).operativeCommit();
		}
		
		if(jsonEntity.getCitizenship() != null){
			newEntity.transactionalModify(session).setCitizenship(jsonEntity.getCitizenship()).operativeCommit();
		}
		
		if(jsonEntity.getDeputy_id() != null){
			Person _person = null;
			if(jsonEntity.getDeputy_id() > 0){
				// deputy_id may name any live Person, including the one being updated when it
				// already exists.
				_person = CastOrNull.get(session.lookup(Person.class).byProperty("id", "$eq", jsonEntity.getDeputy_id()).byProperty("deletedAt", "$null").get());
			    if(_person == null) return refusePut(session);
			    if(_person.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setDeputy(_person).operativeCommit();
		}
		
		// Null means the key was missing, so the stored flag is left unchanged.
		if(jsonEntity.getIs_external() != null){
			newEntity.transactionalModify(session).setIsExternal(jsonEntity.getIs_external()).operativeCommit();
		}
		
		if(jsonEntity.getIdent_number() != null){
			newEntity.transactionalModify(session).setIdentNumber(jsonEntity.getIdent_number()).operativeCommit();
		}
		
		if(jsonEntity.getFull_name() != null){
			newEntity.transactionalModify(session).setFullName(jsonEntity.getFull_name()).operativeCommit();
		}
		

		// Single commit for all field changes. Failure returns null. Otherwise the id of newEntity
		// is returned, such as 7 for a PUT on live Person 7.
		try {
			session.commit();
		} catch(ORMSessionException e){
			return null;
		}
		
		return newEntity.getId();		
	}

	/**
	 * Constant names equal the exact field names getFieldValue accepts.
	 */
	enum SwitchFieldName{
		id,
		name,
		patronymic,
		family,
		birth_date,
		birth_place,
		sex,
		sex_id,
		inn,
		citizenship,
		deputy,
		deputy_id,
		is_external,
		ident_number,
		full_name,
		created_at,
		deleted_at;
	}
	
}
