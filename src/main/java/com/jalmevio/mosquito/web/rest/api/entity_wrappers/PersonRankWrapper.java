/*
 * Serves REST access to PersonRank rows: reading a whole entity, reading one named field,
 * deleting, and creating or updating from JSON. Each call gets its own session from the ORM module
 * through ModuleManager. Both getEntityByID overloads and getFieldValue go through getEntityDRY,
 * so every read hides rows whose deletedAt is set. putEntity deserializes into JsonPersonRank and
 * checks the person, document and rank references. It then picks a live row or a new one, applies
 * only the fields present, and commits once. No per-request state is kept beyond the catalog and
 * class set in the constructor.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonRank;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPersonRank;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Exposes PersonRank entities under the "person_ranks" catalog. Reads, puts and soft deletes treat
 * an entity whose deletedAt is set as absent; only a physical delete still finds it by id.
 */
public final class PersonRankWrapper extends EntityWrapperBase {

	/**
	 * Fills the catalog key and entity class held in EntityWrapperBase fields. The methods below
	 * still name PersonRank.class directly.
	 */
	public PersonRankWrapper() {
		catalog = "person_ranks";
		ofClass = PersonRank.class;
	}
	
	/**
	 * Returns null for an unknown or soft-deleted id. Otherwise it serializes with
	 * toMachineString, always passing true as the middle argument.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt){
		PersonRank out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt){
		PersonRank out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Looks the row up by primary key with no deletedAt filter, commits the read, then maps a
	 * soft-deleted entity to null. The commit is not in a try, so an ORMSessionException reaches
	 * the caller instead of becoming null.
	 */
	private PersonRank getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final PersonRank _entity = CastOrNull.get(session.lookup(PersonRank.class).byID(entityID).get());
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? null : _entity) : null;
	}
	
	/**
	 * Returns one field of a live entity as a string. It returns null when the entity is missing
	 * or soft-deleted, or when fieldName is not a SwitchFieldName constant.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt){
		final PersonRank _entity = getEntityDRY(entityID);
		if(_entity == null){
			return null;
		}
		
		SwitchFieldName s;
		// valueOf matches constant names exactly and is case-sensitive, so "rank_id" works but
		// "rankId" gives IllegalArgumentException and thus null. A null fieldName makes valueOf
		// throw NullPointerException, which is not caught here.
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e){
			return null;
		}
		if(s == null){ return null; }
		switch(s){
			case id:										return Long.toString(_entity.getId());
			case person:  									return Kit.stringifyResourceOrNull(_entity.getPerson(), true, true, true, printDeletedAt);
			// The *_id cases give "0" rather than null for an absent link, the same value
			// putEntity takes as clearing it. A linked Person with id 12 gives "12".
			case person_id: 								return _entity.getPerson() == null 
																								? "0" 
																								: Long.toString(_entity.getPerson().getId());
			case document:  								return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true, printDeletedAt);
			case document_id: 								return _entity.getDocument() == null 
																								? "0" 
																								: Long.toString(_entity.getDocument().getId());
			case start_date:  								return Kit.calendarToQuotStringOrNull(_entity.getStartDate());
			case rank:  									return Kit.stringifyResourceOrNull(_entity.getRank(), true, true, true, printDeletedAt);
			case rank_id: 									return _entity.getRank() == null 
																								? "0" 
																								: Long.toString(_entity.getRank().getId());
			case description:  								return Kit.stringInQuotsOrNull(_entity.getDescription());
			case created_at:  								return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at:  								return Kit.timestampOrNull(_entity.getDeletedAt());
			default: 										return null;
		}

	}
	
	@Override
	public boolean deleteEntity(long entityID, boolean physical){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final PersonRank _entity = CastOrNull.get(session.lookup(PersonRank.class).byID(entityID).get());
		// Nothing to delete: the id is unknown, or a logical delete hits a row already stamped.
		// The session is still committed, and a commit failure is ignored because false is
		// returned either way.
		if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
			try {
				session.commit();
			} catch(ORMSessionException e){}
			return false;
		}
		// A physical delete removes the row. Otherwise only deletedAt is stamped, after which the
		// read methods treat the entity as gone. A repeated logical delete returns false and keeps
		// the timestamp.
		if(physical){
			session.delete(_entity);
		} else {
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		// True is reported only once the commit succeeds. An ORMSessionException at commit gives
		// false for both kinds of delete.
		try {
			session.commit();
			return true;
		} catch(ORMSessionException e){
			return false;
		}
	}
	
	/**
	 * A non-null id argument overrides any id in the body. Returns the entity id after commit, or
	 * null for bad JSON, a bad reference or a failed commit.
	 */
	@Override
	public Long putEntity(String json, final Long id){
		final JsonPersonRank jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonPersonRank.class);
			if(jsonEntity == null) return null;
			if(id != null) jsonEntity.setId(id);
		} catch (JsonSyntaxException e){
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		// References are checked before anything is modified, so a bad one leaves the session clean.
		if((jsonEntity.getPerson_id() != null && jsonEntity.getPerson_id() > 0
				&& session.lookup(Person.class).byProperty("id", "$eq", jsonEntity.getPerson_id()).byProperty("deletedAt", "$null").get() == null)
			|| (jsonEntity.getDocument_id() != null && jsonEntity.getDocument_id() > 0
				&& session.lookup(Document.class).byProperty("id", "$eq", jsonEntity.getDocument_id()).byProperty("deletedAt", "$null").get() == null)
			|| (jsonEntity.getRank_id() != null && jsonEntity.getRank_id() > 0
				&& session.lookup(Rank.class).byProperty("id", "$eq", jsonEntity.getRank_id()).byProperty("deletedAt", "$null").get() == null)){
			// Reached when a positive person_id, document_id or rank_id names no row with
			// deletedAt null. For example, {"rank_id": 9} with Rank 9 soft-deleted ends here. The
			// commit failure is ignored before null is returned.
			try {
				session.commit();
			} catch(ORMSessionException e){}
			return null;
		}
		
		PersonRank newEntity = null;
		if(jsonEntity.getId() != null){
			// When no live row has this id, the new entity made below is not given the requested
			// id.
			newEntity = CastOrNull.get(session.lookup(PersonRank.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		// createdAt is set only when creating, so updates keep the original time. A soft-deleted
		// entity counts as missing, so a new entity is created in its place.
		if(newEntity == null){
			newEntity = new PersonRank();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
	
		// Same rule for person, document and rank. Null leaves the link as is, and 0 or a negative
		// id clears it. A positive id must name an existing row without deletedAt, or the request
		// returns null before any modification is made.
		if(jsonEntity.getPerson_id() != null){
			// Repeats the pre-check lookup with the same filters, leaving through refusePut if
			// nothing is found now.
			Person _person = null;
			if(jsonEntity.getPerson_id() > 0){
				_person = CastOrNull.get(session.lookup(Person.class).byProperty("id", "$eq", jsonEntity.getPerson_id()).byProperty("deletedAt", "$null").get());
			    if(_person == null) return refusePut(session);
			    if(_person.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setPerson(_person).operativeCommit();
		}
		
		if(jsonEntity.getDocument_id() != null){
			Document _document = null;
			if(jsonEntity.getDocument_id() > 0){
				_document = CastOrNull.get(session.lookup(Document.class).byProperty("id", "$eq", jsonEntity.getDocument_id()).byProperty("deletedAt", "$null").get());
			    if(_document == null) return refusePut(session);
			    if(_document.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setDocument(_document).operativeCommit();
		}
		
		if(jsonEntity.getStart_date() != null){
			// The date string goes through Kit.fromString2Date and is not checked by the
			// pre-check.
			newEntity.transactionalModify(session).setStartDate(Kit.fromString2Date(jsonEntity.getStart_date()) ).operativeCommit();
		}
		
		if(jsonEntity.getRank_id() != null){
			Rank _rank = null;
			if(jsonEntity.getRank_id() > 0){
				_rank = CastOrNull.get(session.lookup(Rank.class).byProperty("id", "$eq", jsonEntity.getRank_id()).byProperty("deletedAt", "$null").get());
			    if(_rank == null) return refusePut(session);
			    if(_rank.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setRank(_rank).operativeCommit();
		}
		
		// Gson leaves an absent or explicit null description as null, so neither one can clear the
		// stored text.
		if(jsonEntity.getDescription() != null){
			newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
		}
		

		// This is the only commit of the changes. A PUT on live row 5 returns 5.
		try {
			session.commit();
		} catch(ORMSessionException e){
			return null;
		}
		
		return newEntity.getId();		
	}

	/**
	 * Each constant is spelled exactly as the field name a caller passes to getFieldValue.
	 */
	enum SwitchFieldName{
		id,
		person,
		person_id,
		document,
		document_id,
		start_date,
		rank,
		rank_id,
		description,
		created_at,
		deleted_at;
	}
	
}
