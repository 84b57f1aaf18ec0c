/*
 * Reads, deletes and creates or updates UnitDocumentType rows, each of which references a
 * DocumentType, a Unit, an Enumeration and a draft Enumeration, through an ORM session from
 * ModuleManager for a REST layer. getEntityDRY commits its own session and treats soft-deleted
 * rows as missing, which the getEntityByID overloads and getFieldValue rely on. getFieldValue can
 * return each reference either as a serialized object or as its bare id. putEntity resolves each
 * reference id it is given, refusing the put when a target is missing or deleted, then commits
 * once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUnitDocumentType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UnitDocumentTypeWrapper extends EntityWrapperBase{
	public UnitDocumentTypeWrapper() {
		// Sets the inherited catalog name and entity class for this wrapper.
		this.catalog = "unit_document_types";
		this.ofClass = UnitDocumentType.class;
	}
		
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		UnitDocumentType out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		UnitDocumentType out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	private UnitDocumentType getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();		
		// Each read opens its own session and commits it before the entity is returned.
		UnitDocumentType _entity = CastOrNull.get(session.lookup(UnitDocumentType.class).byID(entityID).get());
		session.commit();
		// A row with deletedAt set is reported as absent, the same as an unknown id.
		return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
	}	
	
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		UnitDocumentType _entity;
		_entity = getEntityDRY(entityID);
		if(_entity == null) return null;
		SwitchFieldName s;
		// valueOf needs the exact, case-sensitive constant name; anything else returns null.
		try {s = SwitchFieldName.valueOf(fieldName);} catch(IllegalArgumentException e) {return null;}
		if(s == null) return null;
		switch (s) {
			case id:
				return Long.toString(_entity.getId());
			case document_type:
				// Object form of a reference: Kit.stringifyResourceOrNull is passed printDeletedAt
				// along with three fixed true flags.
				return Kit.stringifyResourceOrNull(_entity.getDocumentType(), true, true, true, printDeletedAt);
			case document_type_id:
				// Each *_id case reports "0" when the reference is empty, the same value putEntity
				// takes as clearing it.
				return _entity.getDocumentType() == null? "0" : Long.toString(_entity.getDocumentType().getId());
			case unit:
				return Kit.stringifyResourceOrNull(_entity.getUnit(), true, true, true, printDeletedAt);
			case unit_id:
				return _entity.getUnit() == null? "0" : Long.toString(_entity.getUnit().getId());
			case enumeration:
				return Kit.stringifyResourceOrNull(_entity.getEnumeration(), true, true, true, printDeletedAt);
			case enumeration_id:
				return _entity.getEnumeration() == null? "0" : Long.toString(_entity.getEnumeration().getId());
			case draft_enumeration:
				return Kit.stringifyResourceOrNull(_entity.getDraftEnumeration(), true, true, true, printDeletedAt);
			case draft_enumeration_id:
				return _entity.getDraftEnumeration() == null? "0" : Long.toString(_entity.getDraftEnumeration().getId());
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
		// Soft-deleted rows are found here as well, so soft-deleting again overwrites deletedAt
		// with the current time.
		UnitDocumentType _entity = CastOrNull.get(session.lookup(UnitDocumentType.class).byID(entityID).get());
		if(_entity == null) {
			try {
				// The session is committed even when nothing was found; its failure is ignored
				// because false is returned in any case.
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
			// The delete or soft delete only takes effect with this commit; a failure reports
			// false.
			session.commit();
		} catch (ORMSessionException e) {
			return false;
		}
		return true;
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonUnitDocumentType jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonUnitDocumentType.class);
			if(jsonEntity == null) return null;
			// An id passed as argument overrides any id in the JSON body.
			if(id != null)
				jsonEntity.setId(id);
		} catch (JsonSyntaxException e) {
			return null;
		}
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		UnitDocumentType newEntity = null;
		if(jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(UnitDocumentType.class).byID(jsonEntity.getId()).get());

		// No id, or an id with no matching row, creates a new UnitDocumentType stamped with the
		// current creation time.
		if(newEntity == null) {
			newEntity = new UnitDocumentType();
			newEntity
			.transactionalModify(session)
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}

		// Each reference block follows one rule: absent leaves the reference unchanged, zero or
		// below clears it, and a positive id must resolve to a row that is not soft-deleted or
		// refusePut ends the put. Example: {"unit_id": 0, "enumeration_id": 12} clears the unit,
		// sets enumeration 12 if it exists and is not deleted, and leaves the document type and
		// draft enumeration as they were.
		if(jsonEntity.getDocument_type_id() != null){
			DocumentType _documentType = null;
			if(jsonEntity.getDocument_type_id() > 0){
				// The query filters on both id and a null deletedAt, and the check two lines down
				// refuses again if a deleted row still comes back.
				_documentType = CastOrNull.get(session.lookup(DocumentType.class).byProperty("id", "$eq", jsonEntity.getDocument_type_id()).byProperty("deletedAt", "$null").get());
				if(_documentType == null) return refusePut(session);
				if(_documentType.getDeletedAt() != null) return refusePut(session);
			}
			newEntity
			.transactionalModify(session)
			.setDocumentType(_documentType)
			.operativeCommit();
		}

		// Same rule as the document type, applied to the owning Unit.
		if(jsonEntity.getUnit_id() != null){
			Unit _unit = null;
			if(jsonEntity.getUnit_id() > 0){
				_unit = CastOrNull.get(session.lookup(Unit.class).byProperty("id", "$eq", jsonEntity.getUnit_id()).byProperty("deletedAt", "$null").get());
				if(_unit == null) return refusePut(session);
				if(_unit.getDeletedAt() != null) return refusePut(session);
			}
			newEntity
			.transactionalModify(session)
			.setUnit(_unit)
			.operativeCommit();
		}

		// The regular enumeration is resolved from enumeration_id.
		if(jsonEntity.getEnumeration_id() != null){
			Enumeration _enumeration = null;
			if(jsonEntity.getEnumeration_id() > 0){
				_enumeration = CastOrNull.get(session.lookup(Enumeration.class).byProperty("id", "$eq", jsonEntity.getEnumeration_id()).byProperty("deletedAt", "$null").get());
				if(_enumeration == null) return refusePut(session);
				if(_enumeration.getDeletedAt() != null) return refusePut(session);
			}
			newEntity
			.transactionalModify(session)
			.setEnumeration(_enumeration)
			.operativeCommit();
		}

		// The draft enumeration is resolved separately from draft_enumeration_id; nothing here
		// requires it to differ from the regular enumeration.
		if(jsonEntity.getDraft_enumeration_id() != null){
			Enumeration _enumeration = null;
			if(jsonEntity.getDraft_enumeration_id() > 0){
				_enumeration = CastOrNull.get(session.lookup(Enumeration.class).byProperty("id", "$eq", jsonEntity.getDraft_enumeration_id()).byProperty("deletedAt", "$null").get());
				if(_enumeration == null) return refusePut(session);
				if(_enumeration.getDeletedAt() != null) return refusePut(session);
			}
			newEntity
			.transactionalModify(session)
			.setDraftEnumeration(_enumeration)
			.operativeCommit();
		}
		try {
			// All the changes above are saved by this one commit; a failure returns null.
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}
		// Gives back the id of the updated or newly created row.
		return newEntity.getId();
	}
	
	/**
	 * The constant names are the field names getFieldValue accepts, with object and *_id forms for
	 * each reference.
	 */
	enum SwitchFieldName{
		id,
		document_type,
		document_type_id,
		unit,
		unit_id,
		enumeration,
		enumeration_id,
		draft_enumeration,
		draft_enumeration_id,
		created_at,
		deleted_at
	}
}
