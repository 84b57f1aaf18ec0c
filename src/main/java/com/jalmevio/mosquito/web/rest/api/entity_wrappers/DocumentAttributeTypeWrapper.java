/*
 * Serves reads, field reads, deletes and upserts of document attribute types, each linking a
 * document type to an attribute type with a minimum and maximum count. Every public method takes a
 * fresh session from ModuleManager and commits it before returning. getEntityDRY backs all reads
 * and hides soft-deleted rows. putEntity maps a JsonDocumentAttributeType onto chained
 * transactionalModify calls and persists them with one final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonDocumentAttributeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class DocumentAttributeTypeWrapper extends EntityWrapperBase{
	
	/**
	 * Sets the catalog name and entity class fields inherited from EntityWrapperBase.
	 */
	public DocumentAttributeTypeWrapper(){
		catalog = "document_attribute_types";
		ofClass = DocumentAttributeType.class;
	}
	
	
	/**
	 * Returns null for an unknown or soft-deleted id. A boolean recursive renders via
	 * toMachineString, while the String overload below uses toMachineStringJson.
	 */
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt){
		DocumentAttributeType out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt){
		DocumentAttributeType out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	private DocumentAttributeType getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		DocumentAttributeType _entity =  CastOrNull.get(session.lookup(DocumentAttributeType.class)
				.byID(entityID)
				.get());
		// The lookup result is kept and the session is committed before the deletedAt test. A
		// commit failure is not caught and reaches the caller.
		session.commit();
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
	}

	
	/**
	 * fieldName must equal an enum constant exactly, so "Min_count" gives null, just as an unknown
	 * or soft-deleted id does.
	 */
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt){
		DocumentAttributeType _entity = getEntityDRY(entityID);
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
		case document_type: return Kit.stringifyResourceOrNull(_entity.getDocumentType(), true, true, true, printDeletedAt);
		// The id cases read "0" when the link is unset, matching putEntity, which clears a link
		// when sent an id of 0 or less.
		case document_type_id: return _entity.getDocumentType() == null ? "0" : Long.toString(_entity.getDocumentType().getId());
		case attribute_type: return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
		case attribute_type_id: return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());
		// Counts come back as plain decimals, so a max_count of 3 gives "3".
		case min_count: return Integer.toString(_entity.getMinCount());
		case max_count: return Integer.toString(_entity.getMaxCount());
		case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
		case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
	default: return null;
		}
	}
	
	/**
	 * Physical removes the row. Otherwise deletedAt is set to now. A second soft delete keeps the
	 * first time. Returns false for an unknown id, a second soft delete or a commit failure.
	 */
	public boolean deleteEntity(long entityID, boolean physical){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		DocumentAttributeType _entity =  CastOrNull.get(session.lookup(DocumentAttributeType.class)
				.byID(entityID)
				.get());
		// A physical delete skips the deletedAt test, so it still removes a row that was already
		// soft-deleted.
		if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
			// The session is still committed on refusal. Its failure is ignored because false is
			// returned in any case.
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
		JsonDocumentAttributeType jsonEntity = null;
		try{
			jsonEntity = Kit.gson.fromJson(json, JsonDocumentAttributeType.class);	
			// A body that parses to null ends the put with null before any session is opened.
			// Malformed JSON does the same through the catch below.
			if(jsonEntity == null) return null;
			// An id passed as an argument overrides any id carried in the body.
			if(id != null) jsonEntity.setId(id);
		}catch(JsonSyntaxException e){
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		DocumentAttributeType newEntity = null;
		if(jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(DocumentAttributeType.class)
				.byID(jsonEntity.getId())
				.get());
		// A soft-deleted row counts as missing, so a put to its id builds a new entity rather than
		// reviving the old one.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		if(newEntity == null){
			newEntity = new DocumentAttributeType();
			// Only new entities get createdAt; an update keeps its original stamp.
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		}
		
		// An id > 0 must name a live document type. An id of 0 or negative clears it to null. The
		// document type is applied before the attribute type is checked, so a bad attribute type
		// still returns null and rolls the session back.
		if(jsonEntity.getDocument_type_id() != null){
			DocumentType _documentType = null;
			if(jsonEntity.getDocument_type_id() > 0){
				_documentType = CastOrNull.get(session.lookup(DocumentType.class)
						.byProperty("id", "$eq", jsonEntity.getDocument_type_id())
						.byProperty("deletedAt", "$null")
						.get());
				if(_documentType == null)
					return refusePut(session);
				if(_documentType.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session)
				.setDocumentType(_documentType)
				.operativeCommit();
		}
		if(jsonEntity.getAttribute_type_id() != null){
			AttributeType _attributeType = null;
			// The attribute type follows the same rule as the document type: 0 or less clears it,
			// and a positive id must name a live one.
			if(jsonEntity.getAttribute_type_id() > 0){
				_attributeType = CastOrNull.get(session.lookup(AttributeType.class)
						.byProperty("id", "$eq", jsonEntity.getAttribute_type_id())
						.byProperty("deletedAt", "$null")
						.get());
				if(_attributeType == null)
					return refusePut(session);
				if(_attributeType.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session)
				.setAttributeType(_attributeType)
				.operativeCommit();
		}
		// Counts are copied as sent, and only when present, so {"min_count":1} on a live row
		// changes that count and keeps every other field.
		if(jsonEntity.getMin_count() != null)
			newEntity.transactionalModify(session)
				.setMinCount(jsonEntity.getMin_count())
				.operativeCommit();
		if(jsonEntity.getMax_count() != null)
			newEntity.transactionalModify(session)
				.setMaxCount(jsonEntity.getMax_count())
				.operativeCommit();
		// This single commit persists every change made above. A failure returns null rather than
		// the id.
		try{session.commit();}catch(ORMSessionException e){return null;}
		return newEntity.getId();
	}
	
	
	enum SwitchFieldName{
		id, document_type, document_type_id, attribute_type, attribute_type_id, min_count, max_count, created_at, deleted_at
	}
}
