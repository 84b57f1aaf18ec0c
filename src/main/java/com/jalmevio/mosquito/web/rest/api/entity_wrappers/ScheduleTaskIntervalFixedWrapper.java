/*
 * Serves fixed-interval schedule tasks to the REST layer by reading, deleting, creating and
 * updating them through an ORM session from the module manager. Reads go through a private lookup
 * that hides soft-deleted tasks, then render either the whole task or one named field as a string.
 * Puts parse a JSON body, copy each field that is present onto an existing or new task, check any
 * referenced command and commit once at the end. Parse errors, lookup misses and commit failures
 * in deletes and puts come back as null or false.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class ScheduleTaskIntervalFixedWrapper extends EntityWrapperBase {

	/**
	 * Sets the inherited catalog name and entity class for this entity type.
	 */
	public ScheduleTaskIntervalFixedWrapper() {
		this.catalog = "schedule_task_interval_fixeds";
		this.ofClass = ScheduleTaskIntervalFixed.class;
	}

	/**
	 * Returns null when the task is missing or soft-deleted, otherwise its machine string with
	 * recursive and printDeletedAt passed through.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		ScheduleTaskIntervalFixed out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		ScheduleTaskIntervalFixed out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Looks the task up by id and commits the session, then treats a task with deletedAt set the
	 * same as a missing one, so every read method in this class returns null for it.
	 */
	private ScheduleTaskIntervalFixed getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskIntervalFixed _entity = CastOrNull.get(session.lookup(ScheduleTaskIntervalFixed.class).byID(entityID).get());
		session.commit();
		return _entity != null ? 
				(_entity.getDeletedAt() != null ? 
						null 
						: 
						_entity
				)
				: 
				null;

	}

	@Override
	public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
		ScheduleTaskIntervalFixed _entity = this.getEntityDRY(entityID);
		if (_entity == null) return null;

		SwitchFieldName s;
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (s == null) return null;
		switch (s) {

		case id:
			return Long.toString(_entity.getId());

		case calls:
			return Integer.toString(_entity.getCalls());

		case calls_max:
			return Integer.toString(_entity.getCallsMax());

		case interval_ms:
			return Long.toString(_entity.getIntervalMs());

		case start_from_ts:
			return Kit.timestampOrNull(_entity.getStartFromTs());

		case is_running:
			return Boolean.toString(_entity.getIsRunning());

		case name:
			return Kit.stringInQuotsOrNull(_entity.getName());

		case is_closed:
			return Boolean.toString(_entity.getIsClosed());

		case is_interrupted:
			return Boolean.toString(_entity.getIsInterrupted());

		case command:
			return Kit.stringifyResourceOrNull(_entity.getCommand(), true, true, true, printDeletedAt);

		// A task without a command reports "0", the same value that putEntity treats as clearing
		// the command.
		case command_id:
			return (_entity.getCommand() == null) ? "0" : Long.toString(_entity.getCommand().getId());

		case arguments_array:
			return Kit.setToJSONArrayStringMachine(_entity.getArguments(), true, recursive, true, printDeletedAt);

		case created_at:
			return Kit.timestampOrNull(_entity.getCreatedAt());

		case deleted_at:
			return Kit.timestampOrNull(_entity.getDeletedAt());

		default:
			return null;
		}
	}

	/**
	 * The constants are the field names accepted from callers, matched case-sensitively by
	 * valueOf, so renaming one changes the accepted name.
	 */
	enum SwitchFieldName {
		id,
		calls,
		calls_max,
		interval_ms,
		start_from_ts,
		is_running,
		name,
		is_closed,
		is_interrupted,
		command,
		command_id,
		arguments_array,
		created_at,
		deleted_at
	}


	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskIntervalFixed _entity = CastOrNull.get(session.lookup(ScheduleTaskIntervalFixed.class).byID(entityID).get());

		// The session is still committed on this early exit, and any commit error is ignored
		// because false is returned either way.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try {
				session.commit();
			} catch (ORMSessionException e) {}
			return false;
		}

		if (physical) {
			session.delete(_entity);
		} else {
			_entity.transactionalModify(session)
			.setDeletedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		}

		try {
			session.commit();
		} catch (ORMSessionException e) {
			return false;
		}

		return true;
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonScheduleTaskIntervalFixed jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonScheduleTaskIntervalFixed.class);
			if (jsonEntity == null) return null;
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}

		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskIntervalFixed newEntity = null;


		// A soft-deleted entity counts as missing here, so it is not updated and a new entity is
		// created instead.
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(ScheduleTaskIntervalFixed.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// Only a new task gets a creation time here, so an existing task keeps its original
		// createdAt.
		if (newEntity == null) {
			newEntity = new ScheduleTaskIntervalFixed();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}



		// Each field below is copied only when present in the JSON, so omitted fields keep their
		// current values; a body of {"name":"n"} on an existing task changes only its name.
		if (jsonEntity.getCalls() != null) {
			newEntity.transactionalModify(session).setCalls(jsonEntity.getCalls()).operativeCommit();
		}


		if (jsonEntity.getCalls_max() != null) {
			newEntity.transactionalModify(session).setCallsMax(jsonEntity.getCalls_max()).operativeCommit();
		}


		if (jsonEntity.getInterval_ms() != null) {
			newEntity.transactionalModify(session).setIntervalMs(jsonEntity.getInterval_ms()).operativeCommit();
		}


		if (jsonEntity.getStart_from_ts() != null) {
			newEntity.transactionalModify(session).setStartFromTs(new DateTime(jsonEntity.getStart_from_ts())).operativeCommit();
		}


		if (jsonEntity.getIs_running() != null) {
			newEntity.transactionalModify(session).setIsRunning(jsonEntity.getIs_running()).operativeCommit();
		}


		if (jsonEntity.getName() != null) {
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}


		if (jsonEntity.getIs_closed() != null) {
			newEntity.transactionalModify(session).setIsClosed(jsonEntity.getIs_closed()).operativeCommit();
		}


		if (jsonEntity.getIs_interrupted() != null) {
			newEntity.transactionalModify(session).setIsInterrupted(jsonEntity.getIs_interrupted()).operativeCommit();
		}



		// A command_id of 0 or less clears the command; a positive id must match a command whose
		// deletedAt is null, otherwise the result of refusePut is returned instead of an id.
		if (jsonEntity.getCommand_id() != null) {
			Command _command = null;
			if (jsonEntity.getCommand_id() > 0) {
				_command = CastOrNull.get(session.lookup(Command.class).byProperty("id", "$eq", jsonEntity.getCommand_id()).byProperty("deletedAt", "$null").get());
				if (_command == null) return refusePut(session);
				if (_command.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setCommand(_command).operativeCommit();
		}




		// The session is committed once here for all the changes above; a commit failure returns
		// null.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();	
	}
}
