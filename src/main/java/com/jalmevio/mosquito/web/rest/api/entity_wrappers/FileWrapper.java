/*
 * Exposes File records to the REST layer, each with an internal and an external name and optional
 * links to a Document and a Discussion. Each public method gets its own ORM session from
 * ModuleManager and commits it before returning. Reads go through getEntityDRY, so soft-deleted
 * files read as null, while deleteEntity looks them up without that filter. putEntity stages
 * changes field by field and checks each link when it reaches it. An invalid link ends the call
 * through refusePut before the final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Discussion;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.File;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonFile;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

final public class FileWrapper extends EntityWrapperBase {
	
	/**
	 * Both overloads share getEntityDRY and differ only in the serializer: a boolean recursion
	 * flag here, and a string handed to toMachineStringJson in the other.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		File out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null; 
	}

	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		File out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Commits the read and returns null for a missing id and for a file whose deletedAt is set.
	 */
	private File getEntityDRY(long entityID) {
		File _entity = null;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		_entity = CastOrNull.get(
				session.lookup(File.class)
					.byID(entityID)
					.get()
				);
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? null : _entity) : null;
	}
	
	
	/**
	 * Stores the catalog name and entity class in fields inherited from EntityWrapperBase.
	 */
	public FileWrapper() {
		super();
		this.catalog = "files";
		this.ofClass = File.class;
	}
	

	
	/**
	 * These exact names, such as internal_name and document_id, are the only field names
	 * getFieldValue accepts.
	 */
	enum SwitchFieldName {
		  id
		, document
		, document_id
		, discussion
		, discussion_id
		, internal_name
		, external_name
		, created_at
		, deleted_at
	}
	

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		File _entity = getEntityDRY(entityID);
		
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
			case id: 				output = Long.toString(_entity.getId()); break;
			case document: 			output = Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true, printDeletedAt); break;
			// A file with no document reads as "0" here, and the same holds for discussion_id
			// below.
			case document_id: 		output = _entity.getDocument() == null ? "0" : Long.toString(_entity.getDocument().getId()); break;
			case discussion: 		output = Kit.stringifyResourceOrNull(_entity.getDiscussion(), true, true, true, printDeletedAt); break;
			case discussion_id: 	output = _entity.getDiscussion() == null ? "0" : Long.toString(_entity.getDiscussion().getId()); break;
			case internal_name: 	output = Kit.stringInQuotsOrNull(_entity.getInternalName()); break;
			case external_name: 	output = Kit.stringInQuotsOrNull(_entity.getExternalName()); break;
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
		// A soft-deleted file can still be removed physically, but soft-deleting it again returns
		// false and keeps its timestamp.
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		// The lookup ignores deletedAt, so a soft-deleted file is still found here.
		File _entity = 
			CastOrNull.get(
					session.lookup(File.class)
						.byID(entityID)
						.get()
					);
		
		// On refusal the session is still committed, and a commit failure is ignored so the answer
		// stays false.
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
				// The deletion time is only staged here; it is stored by the commit below.
				_entity
	
					.transactionalModify(session)
						.setDeletedAt(new DateTime(System.currentTimeMillis()))
						.operativeCommit()
				;
			}
			
			// The method returns true only when the commit succeeds; an ORMSessionException gives
			// false.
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
		JsonFile jsonEntity;

		// Bad JSON, or JSON that parses to null, returns null before a session is opened. A
		// non-null id argument replaces the body's id.
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonFile.class);
			if (jsonEntity == null) return null;
						
			if (id != null) jsonEntity.setId(id);
		} 
		catch (JsonSyntaxException e) {
			return null;
		}

		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		File newEntity = null;
		
		if ( jsonEntity.getId() != null )
			newEntity =
				CastOrNull.get(
						session.lookup(File.class)
							.byID(jsonEntity.getId())
							.get()
						);
		// A soft-deleted match is treated as absent, so a new File is created and the requested id
		// is not set on it.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		
		if ( newEntity == null ) {
			newEntity = new File();
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		}

		
		// Unlike EnumerationWrapper, links are checked only after the new entity and its creation
		// time are staged. A rejected link therefore returns refusePut(session) with that work
		// already staged on the session.
		if (jsonEntity.getDocument_id() != null) {
			Document _document = null;
				
			// Only a positive id is looked up. A document_id of 0 leaves _document null and
			// detaches the file's document. Document 9, if soft-deleted, matches nothing because
			// of the deletedAt filter and is refused.
			if (jsonEntity.getDocument_id() > 0) {
				_document = CastOrNull.get(
						session.lookup(Document.class)
							.byProperty("id", "$eq", jsonEntity.getDocument_id())
							.byProperty("deletedAt", "$null")
							.get()
						);
			
				if (_document == null) {
					return refusePut(session);
				} else {
					if (_document.getDeletedAt() != null)
						return refusePut(session);
				}
			}
			
			newEntity.transactionalModify(session)
				.setDocument(_document)
					.operativeCommit()
			;
		}

		
		// Handled the same way as the document: 0 clears the discussion, and an unknown or
		// soft-deleted positive id ends the call through refusePut.
		if (jsonEntity.getDiscussion_id() != null) {
			Discussion _discussion = null;
				
			if (jsonEntity.getDiscussion_id() > 0) {
				_discussion = CastOrNull.get(
						session.lookup(Discussion.class)
							.byProperty("id", "$eq", jsonEntity.getDiscussion_id())
							.byProperty("deletedAt", "$null")
							.get()
						);
			
				if (_discussion == null) {
					return refusePut(session);
				} else {
					if (_discussion.getDeletedAt() != null)
						return refusePut(session);
				}
			}
			
			newEntity.transactionalModify(session)
				.setDiscussion(_discussion)
					.operativeCommit()
			;
		}

		
		// The names are written only when present in the JSON, so an update without them keeps the
		// stored values.
		if (jsonEntity.getInternal_name() != null) {
			newEntity.transactionalModify(session)
				.setInternalName(jsonEntity.getInternal_name())
				.operativeCommit()
			;
		}

		
		if (jsonEntity.getExternal_name() != null) {
			newEntity.transactionalModify(session)
				.setExternalName(jsonEntity.getExternal_name())
				.operativeCommit()
			;
		}

		
		// Staged changes are persisted only here. A commit failure returns null; otherwise the id
		// of the saved file is returned.
		try 
			{ session.commit(); }
		catch (ORMSessionException e) 
			{ return null; }
		
		
		return newEntity.getId();
	}


}
