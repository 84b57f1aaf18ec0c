/*
 * Serves REST reads, single-field lookups, deletes and upserts for UnitCommander rows, which link
 * a Unit, a CommanderType and a UnitPost and carry a message priority. Each public method gets an
 * ORM session from ModuleManager and commits it before returning. getEntityDRY is the shared read
 * path and hides soft-deleted rows. putEntity parses a JsonUnitCommander, finds or creates the
 * row, then resolves each of the three references in turn against rows that are not deleted,
 * before the final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitCommander;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUnitCommander;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UnitCommanderWrapper extends EntityWrapperBase {

	/**
	 * Sets the inherited catalog name and entity class for this wrapper.
	 */
	public UnitCommanderWrapper() {
		this.catalog = "unit_commanders"; this.ofClass = UnitCommander.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		final UnitCommander out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		final UnitCommander out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Returns null both for an unknown id and for a row whose deletedAt is set, so the getters
	 * below never expose a soft-deleted commander.
	 */
	private UnitCommander getEntityDRY(long entityID) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		UnitCommander _entity = CastOrNull.get(
			session.lookup(UnitCommander.class)
				.byID(entityID)
				.get()
		);

		// The commit happens before the entity is returned, so serialization by the callers runs
		// after it.
		session.commit();

		return _entity != null
			? _entity.getDeletedAt() != null
				? null
				: _entity
			: null
		;
	}

	@Override
	public String getFieldValue(
		long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt
	) {
		UnitCommander _entity = this.getEntityDRY(entityID);
		if (_entity == null) return null;

		SwitchFieldName s;
		// The name is matched case-sensitively against the enum constants: "unit_post_id" is
		// valid, "unitPostId" throws and returns null.
		try { s = SwitchFieldName.valueOf(fieldName); }
		catch(IllegalArgumentException e) { return null; }

		if (s == null) return null;

		switch(s) {
			case id: return Long.toString(_entity.getId() );
			case unit: return Kit.stringifyResourceOrNull(_entity.getUnit(), true, true, true, printDeletedAt);
			// Each *_id case returns "0" when the reference is null, the same value putEntity
			// accepts to clear it; for example, a commander with no unit reports unit_id "0".
			case unit_id: return (_entity.getUnit() == null ? "0" : Long.toString(_entity.getUnit().getId()) );
			case commander_type: return Kit.stringifyResourceOrNull(_entity.getCommanderType(), true, true, true, printDeletedAt);
			case commander_type_id: return (_entity.getCommanderType() == null ? "0" : Long.toString(_entity.getCommanderType().getId()) );
			case unit_post: return Kit.stringifyResourceOrNull(_entity.getUnitPost(), true, true, true, printDeletedAt);
			case unit_post_id: return (_entity.getUnitPost() == null ? "0" : Long.toString(_entity.getUnitPost().getId()) );
			case message_priority: return Integer.toString(_entity.getMessagePriority() );
			case created_at: return Kit.timestampOrNull(_entity.getCreatedAt() );
			case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt() );
			default: return null;
		}
	}

	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		UnitCommander _entity = CastOrNull.get(
			session.lookup(UnitCommander.class)
				.byID(entityID)
				.get()
		);

		// An unknown id always returns false. An already soft-deleted row returns false only for a
		// soft delete; a physical delete still removes it.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// The commit result does not matter on this path, since false is returned regardless.
			try { session.commit(); }
			catch(ORMSessionException e) {  }

			return false;
		}
		else {
			// A physical delete removes the row; otherwise deletedAt becomes now. An already
			// soft-deleted row never gets here on a soft delete, which reports false.
			if (physical) {
				session.delete(_entity);
			}
			else {
				_entity.transactionalModify(session)
					.setDeletedAt(new DateTime(System.currentTimeMillis() ) )
					.operativeCommit();
			}

			try { session.commit(); }
			catch(ORMSessionException e) { return false; }

			return true;
		}
	}

	@Override
	public Long putEntity(String json, Long id) {
		JsonUnitCommander jsonEntity;
		try {
			// Bad JSON, or JSON that parses to null, returns null without opening a session.
			jsonEntity = Kit.gson.fromJson(json, JsonUnitCommander.class);
			if (jsonEntity == null) return null;
			// The id argument, when given, takes precedence over an id in the body.
			if (id != null) jsonEntity.setId(id);

		} catch(JsonSyntaxException e) { return null; }

		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		UnitCommander newEntity = null;

		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(
				session.lookup(UnitCommander.class)
					.byID(jsonEntity.getId() )
					.get()
			);
		// A soft-deleted match is treated as absent, so the put creates a fresh UnitCommander
		// rather than reviving the old row; the requested id is not set on it.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;

		if (newEntity == null) {
			newEntity = new UnitCommander();

			// Only new rows get createdAt, so updating an existing commander leaves its creation
			// time unchanged.
			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis() ) )
				.operativeCommit()
			;
		}

		// Every reference uses the same rule: a null id leaves it as is, 0 or a negative id clears
		// it, and a positive id must match a live row. For example, unit_id 12 with no Unit 12
		// whose deletedAt is null is refused.
		if (jsonEntity.getUnit_id() != null) {
			Unit _unit = null;

			if (jsonEntity.getUnit_id() > 0) {
				_unit = CastOrNull.get(
					session.lookup(Unit.class)
						.byProperty("id", "$eq", jsonEntity.getUnit_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				// refusePut receives the same session, in which earlier setters such as createdAt
				// may already have run.
				if (_unit == null) return refusePut(session);
				if (_unit.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setUnit(_unit)
				.operativeCommit()
			;
		}

		// References are checked in order (unit, commander type, unit post), so an invalid unit
		// post is found only after the unit and commander type have been set in this session.
		if (jsonEntity.getCommander_type_id() != null) {
			CommanderType _commanderType = null;

			if (jsonEntity.getCommander_type_id() > 0) {
				_commanderType = CastOrNull.get(
					session.lookup(CommanderType.class)
						.byProperty("id", "$eq", jsonEntity.getCommander_type_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_commanderType == null) return refusePut(session);
				if (_commanderType.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setCommanderType(_commanderType)
				.operativeCommit()
			;
		}

		if (jsonEntity.getUnit_post_id() != null) {
			UnitPost _unitPost = null;

			if (jsonEntity.getUnit_post_id() > 0) {
				_unitPost = CastOrNull.get(
					session.lookup(UnitPost.class)
						.byProperty("id", "$eq", jsonEntity.getUnit_post_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_unitPost == null) return refusePut(session);
				if (_unitPost.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setUnitPost(_unitPost)
				.operativeCommit()
			;
		}

		// message_priority is applied only when present; a body without it keeps the stored
		// priority.
		if (jsonEntity.getMessage_priority() != null)
			newEntity.transactionalModify(session)
				.setMessagePriority(jsonEntity.getMessage_priority() )
				.operativeCommit()
			;

		// A failed commit returns null rather than an id.
		try { session.commit(); }
		catch(ORMSessionException e) { return null; }

		return newEntity.getId();
	}

	enum SwitchFieldName {
		id, unit, unit_id, commander_type, commander_type_id, unit_post, unit_post_id, message_priority, created_at, deleted_at
	}
}
