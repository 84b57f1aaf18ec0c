/*
 * Serves plain interval schedule tasks to the REST layer by reading, deleting and upserting them
 * through an ORM session from the module manager. A private lookup shared by the read methods
 * hides soft-deleted tasks before the whole task or a single named field is rendered. Deletes
 * remove the row or set its deletion time. Puts map present JSON fields onto an existing or new
 * task, check the command reference and commit once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskInterval;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonScheduleTaskInterval;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public class ScheduleTaskIntervalWrapper extends EntityWrapperBase {

	/**
	 * Sets the inherited catalog name and entity class for this entity type.
	 */
	public ScheduleTaskIntervalWrapper() {
		this.catalog = "schedule_task_intervals";
		this.ofClass = ScheduleTaskInterval.class;
	}

	/**
	 * Returns null for a missing or soft-deleted task, otherwise its machine string with recursive
	 * and printDeletedAt passed through.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		ScheduleTaskInterval out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * Same lookup as the boolean overload, with the recursive argument passed as a string to the
	 * JSON renderer.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		ScheduleTaskInterval out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Commits the session after the lookup, then returns null for a task whose deletedAt is set,
	 * just as for a missing one.
	 */
	private ScheduleTaskInterval getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskInterval _entity = CastOrNull.get(session.lookup(ScheduleTaskInterval.class).byID(entityID).get());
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
		ScheduleTaskInterval _entity = this.getEntityDRY(entityID);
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

		// "0" stands for no linked command, the same value putEntity accepts to clear it.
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
	 * The constants double as the field names accepted from callers; valueOf matches them
	 * case-sensitively.
	 */
	enum SwitchFieldName {
		id,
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
		ScheduleTaskInterval _entity = CastOrNull.get(session.lookup(ScheduleTaskInterval.class).byID(entityID).get());

		// The session is committed even on this failure path, with any commit error ignored since
		// the answer is already false.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try {
				session.commit();
			} catch (ORMSessionException e) {}
			return false;
		}

		if (physical) {
			session.delete(_entity);
		} else {
			// Soft delete records the current time in deletedAt, which makes the read methods
			// treat the task as gone.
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
		JsonScheduleTaskInterval jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonScheduleTaskInterval.class);
			if (jsonEntity == null) return null;
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}

		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskInterval newEntity = null;


		// Soft-deleted entities count as missing here, so a new entity is made instead.
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(ScheduleTaskInterval.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// A new task gets createdAt set to now; an existing one keeps its stored value.
		if (newEntity == null) {
			newEntity = new ScheduleTaskInterval();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}



		// Each field is written only when present in the JSON, so a body of {"is_running":true} on
		// an existing task changes just that flag.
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


		// A command_id of 0 or less clears the command; a positive one must match a command whose
		// deletedAt is null, otherwise the result of refusePut is returned.
		if (jsonEntity.getCommand_id() != null) {
			Command _command = null;
			if (jsonEntity.getCommand_id() > 0) {
				_command = CastOrNull.get(session.lookup(Command.class).byProperty("id", "$eq", jsonEntity.getCommand_id()).byProperty("deletedAt", "$null").get());
				if (_command == null) return refusePut(session);
				if (_command.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setCommand(_command).operativeCommit();
		}




		// All changes are committed together here; a failed commit returns null rather than the
		// task id.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();	
	}
}
