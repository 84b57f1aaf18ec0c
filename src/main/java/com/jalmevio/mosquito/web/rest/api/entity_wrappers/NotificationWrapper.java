/*
 * Maps the notifications catalog onto Notification rows for REST reads, field reads, deletes and
 * JSON upserts. Each public method opens a session from ModuleManager and commits it before
 * returning. getEntityDRY hides rows whose deletedAt is set, so every read path sees a
 * soft-deleted notification as absent. putEntity merges a JsonNotification body into a live or new
 * row. It checks each of the three foreign ids, for client, document and notification type,
 * against live rows in turn, and any failed check stops the whole put before commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNotification;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NotificationWrapper extends EntityWrapperBase {

	/**
	 * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
	 */
	public NotificationWrapper() {
		catalog = "notifications";
		ofClass = Notification.class;
	}

	/**
	 * Null for an unknown or soft-deleted id; otherwise the toMachineString rendering with the
	 * caller's recursive flag.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		Notification out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * String-recursive overload rendered through toMachineStringJson, with the same null rule.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		Notification out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Looks the row up by primary key and commits the read session. Both a missing row and a
	 * soft-deleted one come back as null.
	 */
	private Notification getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		Notification _entity = CastOrNull.get(session.lookup(Notification.class).byID(entityID).get());
		session.commit();
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
	}

	/**
	 * Each relation has two names: the bare one returns the nested resource and the _id one
	 * returns only its key.
	 */
	enum SwitchFieldName {
	    id,
	    client,
	    client_id,
	    document,
	    document_id,
	    notification_type,
	    notification_type_id,
	    description,
	    created_at,
	    deleted_at,
	}

	/**
	 * Returns one field of a live notification as a string, or null for an unknown row or field
	 * name. The recursive, from and count arguments are not read; printDeletedAt only reaches the
	 * nested resources.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		Notification _entity = getEntityDRY(entityID);
		if (_entity == null) return null;
		SwitchFieldName s = null;
		try {
			// An unrecognised or differently cased name throws here and becomes a null result.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) return null;
		switch(s) {
		    case id: {
		    	return Long.toString(_entity.getId());
		    }
		    case client: {
		    	// The three flags passed with printDeletedAt are fixed for every nested resource
		    	// in this class.
		    	return Kit.stringifyResourceOrNull(_entity.getClient(), true, true, true, printDeletedAt);
		    }
		    // The _id cases return "0" when the relation is empty, never null, matching putEntity
		    // where 0 clears a link.
		    case client_id: {
				return _entity.getClient() == null ? "0" : Long.toString(_entity.getClient().getId());
		    }
		    case document: {
		    	return Kit.stringifyResourceOrNull(_entity.getDocument(), true, true, true, printDeletedAt);
		    }
		    case document_id: {
				return _entity.getDocument() == null ? "0" : Long.toString(_entity.getDocument().getId());
		    }
		    case notification_type: {
		    	return Kit.stringifyResourceOrNull(_entity.getNotificationType(), true, true, true, printDeletedAt);
		    }
		    case notification_type_id: {
				return _entity.getNotificationType() == null ? "0" : Long.toString(_entity.getNotificationType().getId());
		    }
		    case description: {
		    	return Kit.stringInQuotsOrNull(_entity.getDescription());
		    }
		    case created_at: {
		    	return Kit.timestampOrNull(_entity.getCreatedAt());
		    }
		    case deleted_at: {
		    	return Kit.timestampOrNull(_entity.getDeletedAt());
		    }
		}
		return null;
	}

	/**
	 * A soft delete of an already soft-deleted row returns false, as an unknown id does, and keeps
	 * its deletedAt. A physical delete still removes it.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		Notification _entity = CastOrNull.get(session.lookup(Notification.class).byID(entityID).get());
		// A missing row, or a soft delete of a row already marked, commits without changes and
		// reports false; errors from that commit are ignored.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try { session.commit(); } catch (ORMSessionException e) {}
			return false;
		}
		if (physical) {
			session.delete(_entity);
		} else {
			// The soft delete keeps the row and stamps deletedAt with the current time.
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		// true only if the commit succeeds; a failed commit turns a staged delete into false.
		try {
			session.commit();
			return true;
		} catch (ORMSessionException e) {
			return false;
		}
	}

	@Override
	public Long putEntity(String json, Long id) {
		Notification newEntity;
		JsonNotification jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonNotification.class);
			if (jsonEntity == null) {
				return null;
			}
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
	    	return null;
		}

		newEntity = null;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(Notification.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// createdAt is set only on creation; updates keep the original value.
		if (newEntity == null) {
			newEntity = new Notification();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}

		// For each foreign id, null leaves the link alone, zero or below unlinks it, and a
		// positive id must match a row whose deletedAt is null. For example, client_id 0 clears
		// the client, while client_id 12 naming a soft-deleted client ends the put through
		// refusePut.
		if (jsonEntity.getClient_id() != null) {
			Client _client = null; 
			if (jsonEntity.getClient_id() > 0) {
				_client = CastOrNull.get(session.lookup(Client.class).byProperty("id", "$eq", jsonEntity.getClient_id()).byProperty("deletedAt", "$null").get());
				if (_client == null) return refusePut(session);
			    if (_client.getDeletedAt() != null)
			        return refusePut(session);
			}
			newEntity.transactionalModify(session).setClient(_client).operativeCommit();
		}
		
		// Checked after the client. A bad document id refuses the put even when the client check
		// already passed, because nothing has been committed yet.
		if (jsonEntity.getDocument_id() != null) {
			Document _document = null; 
			if (jsonEntity.getDocument_id() > 0) {
				_document = CastOrNull.get(session.lookup(Document.class).byProperty("id", "$eq", jsonEntity.getDocument_id()).byProperty("deletedAt", "$null").get());
				if (_document == null) return refusePut(session);
			    if (_document.getDeletedAt() != null)
			        return refusePut(session);
			}
			newEntity.transactionalModify(session).setDocument(_document).operativeCommit();
		}
		
		// A link to a soft-deleted notification type is refused, as with the other relations.
		if (jsonEntity.getNotification_type_id() != null) {
			NotificationType _notificationType = null; 
			if (jsonEntity.getNotification_type_id() > 0) {
				_notificationType = CastOrNull.get(session.lookup(NotificationType.class).byProperty("id", "$eq", jsonEntity.getNotification_type_id()).byProperty("deletedAt", "$null").get());
				if (_notificationType == null) return refusePut(session);
			    if (_notificationType.getDeletedAt() != null)
			        return refusePut(session);
			}
			newEntity.transactionalModify(session).setNotificationType(_notificationType).operativeCommit();
		}
		
		// Only a non-null description overwrites the stored one.
		if (jsonEntity.getDescription() != null) {
			newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
		}
		
		// A single commit writes all the staged changes, so any failure leaves nothing saved and
		// the method returns null.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();
	}

}
