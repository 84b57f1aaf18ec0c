/*
 * Exposes EnumerationType records to the REST layer: it reads a whole record or one named field,
 * deletes softly or physically, and creates or updates from JSON. Each public method gets its own
 * ORM session from ModuleManager and commits it before returning. Reads go through getEntityDRY,
 * which hides records whose deletedAt is set. deleteEntity does its own unfiltered lookup, so it
 * can still reach soft-deleted rows. Writes are staged field by field with
 * transactionalModify(...).operativeCommit(), and they reach the store only at the final
 * session.commit().
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonEnumerationType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class EnumerationTypeWrapper extends EntityWrapperBase {
	
	/**
	 * Both overloads share the same lookup and differ only in the serializer: this one takes a
	 * boolean recursion flag, and the other passes a string to toMachineStringJson.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		EnumerationType out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null; 
	}

	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		EnumerationType out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Looks up the record by id and commits the read. It returns null both when no row matches and
	 * when deletedAt is set, so callers cannot tell a soft-deleted record from an id with no row.
	 */
	private EnumerationType getEntityDRY(long entityID) {
		EnumerationType _entity = null;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		_entity = CastOrNull.get(
				session.lookup(EnumerationType.class)
					.byID(entityID)
					.get()
				);
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? null : _entity) : null;
	}
	
	
	/**
	 * Stores the catalog name and entity class in fields inherited from EntityWrapperBase.
	 */
	public EnumerationTypeWrapper() {
		super();
		this.catalog = "enumeration_types";
		this.ofClass = EnumerationType.class;
	}
	


	
	/**
	 * The constant names are the accepted field names, matched exactly by valueOf, so
	 * "is_periodic" resolves but "isPeriodic" makes getFieldValue return null.
	 */
	enum SwitchFieldName {
		  id
		, name
		, mask
		, is_periodic
		, period_type
		, period_length
		, start_date
		, start_index
		, is_draft
		, created_at
		, deleted_at
	}
	

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		EnumerationType _entity = getEntityDRY(entityID);
		
		// A missing or soft-deleted record gives null before the field name is checked.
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
			// Numeric and boolean fields are always rendered with toString, so a period_length of
			// 3 gives "3". Text and time fields go through Kit helpers that may yield null.
			case id: 				output = Long.toString(_entity.getId()); break;
			case name: 				output = Kit.stringInQuotsOrNull(_entity.getName()); break;
			case mask: 				output = Kit.stringInQuotsOrNull(_entity.getMask()); break;
			case is_periodic: 		output = Boolean.toString(_entity.getIsPeriodic()); break;
			case period_type: 		output = Integer.toString(_entity.getPeriodType()); break;
			case period_length: 	output = Integer.toString(_entity.getPeriodLength()); break;
			case start_date: 		output = Kit.calendarToQuotStringOrNull(_entity.getStartDate()); break;
			case start_index: 		output = Integer.toString(_entity.getStartIndex()); break;
			case is_draft: 			output = Boolean.toString(_entity.getIsDraft()); break;
			case created_at: 		output = Kit.timestampOrNull(_entity.getCreatedAt()); break;
			case deleted_at: 		output = Kit.timestampOrNull(_entity.getDeletedAt()); break;
			default:                output = null;
		}

		return output;
	}
	
	
	/**
	 * if physical == true -- удаление записи, иначе установка поля тайм-метки
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		// A soft-deleted record can still be removed physically, but a second soft delete returns
		// false, as a missing id does, and keeps deletedAt.
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		// Unlike getEntityDRY, this lookup ignores deletedAt, so a soft-deleted row can still be
		// removed physically.
		EnumerationType _entity = 
			CastOrNull.get(
					session.lookup(EnumerationType.class)
						.byID(entityID)
						.get()
					);
		
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// The session is committed on refusal too, and a failure there is swallowed so the
			// result stays false.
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
				// The timestamp is only staged here; it is stored by the commit below.
				_entity
	
					.transactionalModify(session)
						.setDeletedAt(new DateTime(System.currentTimeMillis()))
						.operativeCommit()
				;
			}
			
			// The method returns true only when the commit succeeds; an ORMSessionException turns
			// either kind of delete into false.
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
		JsonEnumerationType jsonEntity;

		// Malformed JSON, or JSON that Gson parses to null such as the literal null, ends the call
		// with null before any session is opened.
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonEnumerationType.class);
			if (jsonEntity == null) return null;
						
			// An id passed as an argument overrides any id in the body.
			if (id != null) jsonEntity.setId(id);
		} 
		catch (JsonSyntaxException e) {
			return null;
		}

		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		EnumerationType newEntity = null;
		
		if ( jsonEntity.getId() != null )
			newEntity =
				CastOrNull.get(
						session.lookup(EnumerationType.class)
							.byID(jsonEntity.getId())
							.get()
						);
		// A soft-deleted match is treated as absent, so an update never revives it. A fresh entity
		// is built instead, and the requested id is not copied onto it.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		
		if ( newEntity == null ) {
			newEntity = new EnumerationType();
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		}

		
		// Each field is written only when the JSON has it. An update of id 7 with {"name":"Q"}
		// changes only the name and leaves mask, the period settings and is_draft untouched.
		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session)
				.setName(jsonEntity.getName())
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getMask() != null) {
			newEntity.transactionalModify(session)
				.setMask(jsonEntity.getMask())
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getIs_periodic() != null) {
			newEntity.transactionalModify(session)
				.setIsPeriodic(jsonEntity.getIs_periodic())
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getPeriod_type() != null) {
			newEntity.transactionalModify(session)
				.setPeriodType(jsonEntity.getPeriod_type())
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getPeriod_length() != null) {
			newEntity.transactionalModify(session)
				.setPeriodLength(jsonEntity.getPeriod_length())
				.operativeCommit()
			;
		}

		
		// The start date arrives as a string and is converted by Kit.fromString2Date before it is
		// set.
		if (jsonEntity.getStart_date() != null) {
			newEntity.transactionalModify(session)
				.setStartDate(Kit.fromString2Date(jsonEntity.getStart_date()))
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getStart_index() != null) {
			newEntity.transactionalModify(session)
				.setStartIndex(jsonEntity.getStart_index())
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getIs_draft() != null) {
			newEntity.transactionalModify(session)
				.setIsDraft(jsonEntity.getIs_draft())
				.operativeCommit()
			;
		}

		
		// Nothing is persisted before this commit. A failure returns null; otherwise the id of the
		// updated or newly created record is returned.
		try 
			{ session.commit(); }
		catch (ORMSessionException e) 
			{ return null; }
		
		
		return newEntity.getId();
	}


}
