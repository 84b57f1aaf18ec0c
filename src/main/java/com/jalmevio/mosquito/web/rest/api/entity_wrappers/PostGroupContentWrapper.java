/*
 * Serves REST access to PostGroupContent rows, which tie a Post to a PostGroup with a priority.
 * Reads go through getEntityDRY, which commits its own session and hides rows with deletedAt set.
 * Deletes either stamp deletedAt or remove the row. putEntity parses a JsonPostGroupContent and
 * finds a live row or creates one. It then applies the post group, post and priority in that
 * order. Each reference is checked as it is applied rather than before any change, so a failing
 * post_id lookup exits through refusePut after post_group has already been set on newEntity.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupContent;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPostGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PostGroupContentWrapper extends EntityWrapperBase {

	/**
	 * Stores the catalog key and entity class in the base class fields.
	 */
	public PostGroupContentWrapper() {
		catalog = "post_group_content";
		ofClass = PostGroupContent.class;
	}
	
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt){
		PostGroupContent out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}
	
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt){
		PostGroupContent out = getEntityDRY(entityID);
		return (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}
	
	/**
	 * Loads by id without a deletedAt filter and commits; a soft-deleted row becomes null. A
	 * commit failure propagates as an ORMSessionException.
	 */
	private PostGroupContent getEntityDRY(long entityID){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final PostGroupContent _entity = CastOrNull.get(session.lookup(PostGroupContent.class).byID(entityID).get());
		session.commit();
		return (_entity != null) ? ((_entity.getDeletedAt() != null) ? null : _entity) : null;
	}
	
	/**
	 * Null for a hidden entity or a name that is not an exact, case-sensitive SwitchFieldName
	 * constant. A null fieldName throws NullPointerException from valueOf.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt){
		final PostGroupContent _entity = getEntityDRY(entityID);
		if(_entity == null){
			return null;
		}
		
		SwitchFieldName s;
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e){
			return null;
		}
		if(s == null){ return null; }
		switch(s){
			case id:										return Long.toString(_entity.getId());
			case post_group:  								return Kit.stringifyResourceOrNull(_entity.getPostGroup(), true, true, true, printDeletedAt);
			// A missing post group reads as "0", matching the value putEntity treats as clearing
			// it.
			case post_group_id: 							return _entity.getPostGroup() == null 
																								? "0" 
																								: Long.toString(_entity.getPostGroup().getId());
			case post:  									return Kit.stringifyResourceOrNull(_entity.getPost(), true, true, true, printDeletedAt);
			case post_id: 									return _entity.getPost() == null 
																								? "0" 
																								: Long.toString(_entity.getPost().getId());
			// Priority is printed as a plain integer with no quoting helper.
			case priority:  								return Integer.toString(_entity.getPriority());
			case created_at:  								return Kit.timestampOrNull(_entity.getCreatedAt());
			case deleted_at:  								return Kit.timestampOrNull(_entity.getDeletedAt());
			default: 										return null;
		}

	}
	
	@Override
	public boolean deleteEntity(long entityID, boolean physical){
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		final PostGroupContent _entity = CastOrNull.get(session.lookup(PostGroupContent.class).byID(entityID).get());
		// Unknown id, or a logical delete of a row already stamped. The session is committed, its
		// failure ignored, and false returned.
		if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
			try {
				session.commit();
			} catch(ORMSessionException e){}
			return false;
		}
		// Physical removes the row, otherwise only deletedAt is stamped. A second logical delete
		// returns false and keeps the time; a physical one still removes the row.
		if(physical){
			session.delete(_entity);
		} else {
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		try {
			session.commit();
			return true;
		} catch(ORMSessionException e){
			return false;
		}
	}
	
	@Override
	public Long putEntity(String json, final Long id){
		final JsonPostGroupContent jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonPostGroupContent.class);
			if(jsonEntity == null) return null;
			if(id != null) jsonEntity.setId(id);
		} catch (JsonSyntaxException e){
			return null;
		}
		
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		PostGroupContent newEntity = null;
		if(jsonEntity.getId() != null){
			// If no live row has the id, a new entity is made and the requested id is not applied
			// to it.
			newEntity = CastOrNull.get(session.lookup(PostGroupContent.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}
		// createdAt is set only on creation. A soft-deleted entity counts as missing here.
		if(newEntity == null){
			newEntity = new PostGroupContent();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
	
		if(jsonEntity.getPost_group_id() != null){
			PostGroup _postGroup = null;
			if(jsonEntity.getPost_group_id() > 0){
				// Takes only a PostGroup whose deletedAt is null. For a positive id with no match,
				// refusePut ends the call.
				_postGroup = CastOrNull.get(session.lookup(PostGroup.class).byProperty("id", "$eq", jsonEntity.getPost_group_id()).byProperty("deletedAt", "$null").get());
			    if(_postGroup == null) return refusePut(session);
			    if(_postGroup.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setPostGroup(_postGroup).operativeCommit();
		}
		
		if(jsonEntity.getPost_id() != null){
			Post _post = null;
			if(jsonEntity.getPost_id() > 0){
				_post = CastOrNull.get(session.lookup(Post.class).byProperty("id", "$eq", jsonEntity.getPost_id()).byProperty("deletedAt", "$null").get());
			    if(_post == null) return refusePut(session);
			    if(_post.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setPost(_post).operativeCommit();
		}
		
		// Priority is left unchanged when the key is missing or null.
		if(jsonEntity.getPriority() != null){
			newEntity.transactionalModify(session).setPriority(jsonEntity.getPriority()).operativeCommit();
		}
		

		// Only commit of the changes. On ORMSessionException null is returned.
		try {
			session.commit();
		} catch(ORMSessionException e){
			return null;
		}
		
		return newEntity.getId();		
	}

	/**
	 * Names getFieldValue accepts, spelled exactly as callers pass them.
	 */
	enum SwitchFieldName{
		id,
		post_group,
		post_group_id,
		post,
		post_id,
		priority,
		created_at,
		deleted_at;
	}
	
}
