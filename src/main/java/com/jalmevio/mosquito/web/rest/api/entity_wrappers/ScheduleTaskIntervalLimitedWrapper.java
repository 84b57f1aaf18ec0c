/*
 * Serves limited-interval schedule tasks, which carry a before_ts bound next to their interval, to
 * the REST layer through an ORM session from the module manager. Reads pass through a private
 * lookup that hides soft-deleted tasks and then render either the whole task or one named field.
 * Deletes either remove the row or stamp a deletion time. Puts parse JSON, apply only the fields
 * that are present, validate any command reference and commit once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalLimited;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonScheduleTaskIntervalLimited;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class ScheduleTaskIntervalLimitedWrapper extends EntityWrapperBase {

	/**
	 * Sets the inherited catalog name and entity class for this entity type.
	 */
	public ScheduleTaskIntervalLimitedWrapper() {
		this.catalog = "schedule_task_interval_limiteds";
		this.ofClass = ScheduleTaskIntervalLimited.class;
	}

	/**
	 * Returns null for a missing or soft-deleted task, otherwise its machine string with recursive
	 * and printDeletedAt passed through.
	 */
	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		ScheduleTaskIntervalLimited out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	/**
	 * Same lookup as the boolean overload, but the recursive argument is a string passed to the
	 * JSON renderer.
	 */
	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		ScheduleTaskIntervalLimited out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Commits the session after the lookup and then hides any task whose deletedAt is set, so all
	 * three read methods treat soft-deleted tasks as absent.
	 */
	private ScheduleTaskIntervalLimited getEntityDRY(long entityID) {
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskIntervalLimited _entity = CastOrNull.get(session.lookup(ScheduleTaskIntervalLimited.class).byID(entityID).get());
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
		ScheduleTaskIntervalLimited _entity = this.getEntityDRY(entityID);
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

		// Timestamps are formatted by Kit.timestampOrNull, so an unset before_ts comes back in
		// whatever form that helper gives for null.
		case before_ts:
			return Kit.timestampOrNull(_entity.getBeforeTs());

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

		// No command yields "0", matching the command_id value that putEntity uses to clear the
		// command.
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
	 * Each constant is a field name accepted from callers; valueOf matches them case-sensitively.
	 */
	enum SwitchFieldName {
		id,
		before_ts,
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
		ScheduleTaskIntervalLimited _entity = CastOrNull.get(session.lookup(ScheduleTaskIntervalLimited.class).byID(entityID).get());

		// The commit on this path only closes out the session; its error is ignored since the
		// result is false anyway.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			try {
				session.commit();
			} catch (ORMSessionException e) {}
			return false;
		}

		if (physical) {
			session.delete(_entity);
		} else {
			// Soft delete stamps the current time into deletedAt, after which the read methods
			// hide the task.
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
		JsonScheduleTaskIntervalLimited jsonEntity;
		try {
			jsonEntity = Kit.gson.fromJson(json, JsonScheduleTaskIntervalLimited.class);
			if (jsonEntity == null) return null;
			if (id != null) {
				jsonEntity.setId(id);
			}
		} catch (JsonSyntaxException e) {
			return null;
		}

		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		ScheduleTaskIntervalLimited newEntity = null;


		// A soft-deleted entity counts as missing here, so it is left alone and a fresh entity is
		// made.
		if (jsonEntity.getId() != null) {
			newEntity = CastOrNull.get(session.lookup(ScheduleTaskIntervalLimited.class).byID(jsonEntity.getId()).get());
			if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		}

		// Creation time is set only for a new task; an updated task keeps its stored createdAt.
		if (newEntity == null) {
			newEntity = new ScheduleTaskIntervalLimited();
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}



		// Both timestamps are wrapped in a DateTime before being stored, and like every field here
		// they are applied only when present in the JSON.
		if (jsonEntity.getBefore_ts() != null) {
			newEntity.transactionalModify(session).setBeforeTs(new DateTime(jsonEntity.getBefore_ts())).operativeCommit();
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



		// Zero or a negative command_id unlinks the command; a positive id must name a command
		// that is not soft-deleted, or the put returns the result of refusePut.
		if (jsonEntity.getCommand_id() != null) {
			Command _command = null;
			if (jsonEntity.getCommand_id() > 0) {
				_command = CastOrNull.get(session.lookup(Command.class).byProperty("id", "$eq", jsonEntity.getCommand_id()).byProperty("deletedAt", "$null").get());
				if (_command == null) return refusePut(session);
				if (_command.getDeletedAt() != null) return refusePut(session);
			}
			newEntity.transactionalModify(session).setCommand(_command).operativeCommit();
		}




		// One commit covers every change above; if it fails the caller gets null instead of the
		// id.
		try {
			session.commit();
		} catch (ORMSessionException e) {
			return null;
		}

		return newEntity.getId();	
	}
}
