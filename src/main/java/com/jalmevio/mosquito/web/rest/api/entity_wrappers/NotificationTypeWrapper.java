/*
 * Maps the notification_types catalog onto NotificationType rows for REST calls: reading by id,
 * reading one field, deleting, and creating or updating from JSON. Each public method gets its own
 * session from ModuleManager and commits it before it returns. Reads go through getEntityDRY,
 * which treats a row with a non-null deletedAt as missing. putEntity parses the body into
 * JsonNotificationType, picks a live row or builds a new one, copies only the fields present in
 * the JSON, and checks command_id against live Command rows before linking.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNotificationType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NotificationTypeWrapper extends EntityWrapperBase {

	/**
	 * Fills the catalog name and entity class fields inherited from EntityWrapperBase.
	 */
	public NotificationTypeWrapper() {
		catalog = "notification_types";
		ofClass = NotificationType.class;
	}

	/**
	 * Returns null for an unknown or soft-deleted id; otherwise renders the row with
	 * toMachineString, passing on the caller's recursive flag.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		NotificationType out = getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * Same null rule as the boolean overload, but renders through toMachineStringJson with
	 * recursive given as a string.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		NotificationType out = getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Looks the row up by primary key and commits the read session. It returns null both for a
	 * missing row and for one whose deletedAt is set, so callers see a single not-found case.
	 */
	private NotificationType getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NotificationType _entity = CastOrNull.get(session.lookup(NotificationType.class).byID(entityID).get());
		session.commit();
		return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
	}

	/**
	 * Constant names are the exact field names getFieldValue accepts; valueOf throws on any other
	 * spelling.
	 */
	enum SwitchFieldName {
	    id,
	    name,
	    machine_name,
	    description,
	    command,
	    command_id,
	    created_at,
	    deleted_at,
	}

	/**
	 * Reads one field of a live row as a ready-to-emit string: text comes back quoted, timestamps
	 * come from timestampOrNull, and the command appears either as a nested resource or as its id.
	 * The recursive, from and count arguments are not read.
	 */
	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		NotificationType _entity = getEntityDRY(entityID);
		if (_entity == null) return null;
		SwitchFieldName s = null;
		try {
			// valueOf is case-sensitive, so "Name" or "machineName" lands in the catch and yields
			// null.
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) return null;
		switch(s) {
		    case id: {
		    	return Long.toString(_entity.getId());
		    }
		    case name: {
		    	return Kit.stringInQuotsOrNull(_entity.getName());
		    }
		    case machine_name: {
		    	return Kit.stringInQuotsOrNull(_entity.getMachineName());
		    }
		    case description: {
		    	return Kit.stringInQuotsOrNull(_entity.getDescription());
		    }
		    case command: {
		    	return Kit.stringifyResourceOrNull(_entity.getCommand(), true, true, true, printDeletedAt);
		    }
		    // With no command linked this returns "0" rather than null, the same value that clears
		    // the link in putEntity.
		    case command_id: {
				return _entity.getCommand() == null ? "0" : Long.toString(_entity.getCommand().getId());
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
	 * A soft delete of a row that is already soft-deleted returns false, as an unknown id does; a
	 * physical delete still removes it.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		NotificationType _entity = CastOrNull.get(session.lookup(NotificationType.class).byID(entityID).get());
		// An unknown id still commits to release the session; a failure of that commit is
		// swallowed because the answer is already false.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try { session.commit(); } catch (ORMSessionException e) {}
			return false;
		}
		if (physical) {
			session.delete(_entity);
		} else {
			// A soft delete only stamps deletedAt with the current time, and the lookups in this
			// class then treat the row as missing.
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		// The result follows the commit, so a staged delete whose commit fails reports false.
		try {
			session.commit();
			return true;
		} catch (ORMSessionException e) {
			return false;
		}
	}

	@Override
	public Long putEntity(String json, Long id) {
		NotificationType newEntity;
		JsonNotificationType jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonNotificationType.class);
			if (jsonEntity == null) return null;
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
	    	return null;
		}

		newEntity = null;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		// A soft-deleted row counts as missing here, so a PUT with its id creates a new row.
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(NotificationType.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// createdAt is set only when a new row is built, never on update.
		if (newEntity == null) {
			newEntity = new NotificationType();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}

		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		if (jsonEntity.getMachine_name() != null) {
			newEntity.transactionalModify(session).setMachineName(jsonEntity.getMachine_name()).operativeCommit();
		}
		
		if (jsonEntity.getDescription() != null) {
			newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
		}
		
		// An absent command_id leaves the link alone and zero or a negative value unlinks it. A
		// positive id must match a Command with null deletedAt, else the put ends through
		// refusePut before any commit; for example, command_id 7 naming a soft-deleted Command is
		// refused.
		if (jsonEntity.getCommand_id() != null) {
			Command _command = null; 
			if (jsonEntity.getCommand_id() > 0) {
				_command = CastOrNull.get(session.lookup(Command.class).byProperty("id", "$eq", jsonEntity.getCommand_id()).byProperty("deletedAt", "$null").get());
				if (_command == null) return refusePut(session);
			    if (_command.getDeletedAt() != null)
			        return refusePut(session);
			}
			newEntity.transactionalModify(session).setCommand(_command).operativeCommit();
		}
		
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();
	}

}
