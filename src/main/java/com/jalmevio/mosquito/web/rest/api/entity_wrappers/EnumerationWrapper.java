/*
 * Exposes Enumeration records to the REST layer, each with an optional link to an EnumerationType,
 * a current index and last and next drop times. Every public method gets its own ORM session from
 * ModuleManager and commits it before returning. Reads go through getEntityDRY, which treats
 * soft-deleted records as absent. putEntity checks the referenced type before staging any change.
 * It then writes only the fields present in the JSON and persists them with one final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonEnumeration;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class EnumerationWrapper extends EntityWrapperBase {
	
	/**
	 * The two overloads differ only in how the record is serialized: a boolean recursion flag
	 * here, and a string for toMachineStringJson in the other.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		Enumeration out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null; 
	}

	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		Enumeration out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Returns null for an id with no row and for a record whose deletedAt is set, after committing
	 * the read.
	 */
	private Enumeration getEntityDRY(long entityID) {
		Enumeration _entity = null;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		_entity = CastOrNull.get(
				session.lookup(Enumeration.class)
					.byID(entityID)
					.get()
				);
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? null : _entity) : null;
	}
	
	
	/**
	 * Stores the catalog name and entity class in fields inherited from EntityWrapperBase.
	 */
	public EnumerationWrapper() {
		super();
		this.catalog = "enumerations";
		this.ofClass = Enumeration.class;
	}
	

	
	/**
	 * valueOf matches these names exactly, so a field name must be given in this snake_case form.
	 */
	enum SwitchFieldName {
		  id
		, enumeration_type
		, enumeration_type_id
		, current_index
		, last_drop
		, next_drop
		, created_at
		, deleted_at
	}
	

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		Enumeration _entity = getEntityDRY(entityID);
		
		if (_entity == null) return null;

		SwitchFieldName s;	
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} 
		catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) return null;
		
		String output;
		switch(s) {
			case id: 					output = Long.toString(_entity.getId()); break;
			case enumeration_type: 		output = Kit.stringifyResourceOrNull(_entity.getEnumerationType(), true, true, true, printDeletedAt); break;
			// With no type linked, enumeration_type_id reads as "0" rather than null; with type 5
			// linked it reads as "5".
			case enumeration_type_id: 	output = _entity.getEnumerationType() == null ? "0" : Long.toString(_entity.getEnumerationType().getId()); break;
			case current_index: 		output = Integer.toString(_entity.getCurrentIndex()); break;
			case last_drop: 			output = Kit.timestampOrNull(_entity.getLastDrop()); break;
			case next_drop: 			output = Kit.timestampOrNull(_entity.getNextDrop()); break;
			case created_at: 			output = Kit.timestampOrNull(_entity.getCreatedAt()); break;
			case deleted_at: 			output = Kit.timestampOrNull(_entity.getDeletedAt()); break;
			default:                output = null;
		}

		return output;
	}
	
	
	/**
	 * if physical == true -- удаление записи, иначе установка поля тайм-метки
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		// This lookup does not filter on deletedAt, unlike getEntityDRY.
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		// An already soft-deleted record can still be removed physically, but a second soft delete
		// returns false, as for a missing id.
		Enumeration _entity = 
			CastOrNull.get(
					session.lookup(Enumeration.class)
						.byID(entityID)
						.get()
					);
		
		// The session is committed even when nothing is deleted.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try 
				{ session.commit(); }
			catch (ORMSessionException e)
				{}
			return false;
		}
		else {
			if (physical) {
				session.delete(_entity);
			} 
			else{
				// Soft delete stages the current time as deletedAt; it is persisted only by the
				// commit below.
				_entity
	
					.transactionalModify(session)
						.setDeletedAt(new DateTime(System.currentTimeMillis()))
						.operativeCommit()
				;
			}
			
			// A commit failure makes the method return false for both physical and soft delete.
			try {
				session.commit();
				return true;
			} catch (ORMSessionException e) {
				return false;
			}
		}
			
	}

	
	@Override
	public Long putEntity(String json, Long id) {
		JsonEnumeration jsonEntity;

		// Malformed JSON, or JSON that parses to null, returns null before a session is opened; an
		// id argument replaces the body's id.
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonEnumeration.class);
			if (jsonEntity == null) return null;
						
			if (id != null) jsonEntity.setId(id);
		} 
		catch (JsonSyntaxException e) {
			return null;
		}

		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		Enumeration newEntity = null;
		
		if ( jsonEntity.getId() != null )
			newEntity =
				CastOrNull.get(
						session.lookup(Enumeration.class)
							.byID(jsonEntity.getId())
							.get()
						);
		// A soft-deleted match is dropped, so the request creates a new record rather than
		// reviving the old one, and the requested id is not set on it.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		
		// A positive type id must name an existing type that is not soft-deleted. This is checked
		// before any change is staged, so a rejected request commits only its reads.
		EnumerationType _enumerationType = null;
		if (jsonEntity.getEnumeration_type_id() != null && jsonEntity.getEnumeration_type_id() > 0) {
			_enumerationType = CastOrNull.get(
					session.lookup(EnumerationType.class)
						.byProperty("id", "$eq", jsonEntity.getEnumeration_type_id())
						.byProperty("deletedAt", "$null")
						.get()
					);
			
			// An unknown or deleted type rejects the whole request with null.
			if (_enumerationType == null || _enumerationType.getDeletedAt() != null) {
				// A failure of this commit is ignored; the rejection still returns null.
				try 
					{ session.commit(); }
				catch (ORMSessionException e)
					{}
				return null;
			}
		}
		
		// A new entity gets its creation time set to the current time.
		if ( newEntity == null ) {
			newEntity = new Enumeration();
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		}

		
		// A non-null type id always rewrites the link. Type id 5, if live, links that type. An id
		// of 0 or -1 skips the lookup above and sets the type to null.
		if (jsonEntity.getEnumeration_type_id() != null) {
			newEntity.transactionalModify(session)
				.setEnumerationType(_enumerationType)
					.operativeCommit()
			;
		}

		
		if (jsonEntity.getCurrent_index() != null) {
			newEntity.transactionalModify(session)
				.setCurrentIndex(jsonEntity.getCurrent_index())
				.operativeCommit()
			;
		}

		
		// Drop times are passed straight to a Joda DateTime constructor instead of going through a
		// Kit parser.
		if (jsonEntity.getLast_drop() != null) {
			newEntity.transactionalModify(session)
				.setLastDrop(new DateTime(jsonEntity.getLast_drop()))
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getNext_drop() != null) {
			newEntity.transactionalModify(session)
				.setNextDrop(new DateTime(jsonEntity.getNext_drop()))
				.operativeCommit()
			;
		}

		
		// Only this commit persists the staged changes. A failure returns null; otherwise the id
		// of the updated or created record is returned.
		try 
			{ session.commit(); }
		catch (ORMSessionException e) 
			{ return null; }
		
		
		return newEntity.getId();
	}


}
