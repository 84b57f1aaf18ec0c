/*
 * Serves REST reads, single-field lookups, deletes and upserts for TimeInfo rows through the ORM
 * module's session. Each public method gets a session from ModuleManager and commits it before
 * returning; the only instance state is the catalog name and entity class set in the constructor.
 * Every read goes through getEntityDRY, which hides soft-deleted rows. putEntity parses a
 * JsonTimeInfo, finds or creates the row, applies only the fields present in the JSON, and
 * resolves the period type reference against rows that are not deleted.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonTimeInfo;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class TimeInfoWrapper extends EntityWrapperBase {

	/**
	 * Sets the inherited catalog name and entity class for this wrapper.
	 */
	public TimeInfoWrapper() {
		this.catalog = "time_infos"; this.ofClass = TimeInfo.class;
	}

	@Override
	public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
		final TimeInfo out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
	}

	@Override
	public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
		final TimeInfo out = this.getEntityDRY(entityID);
		return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
	}

	/**
	 * Returns null both when no row has this id and when the row has deletedAt set, so every read
	 * path treats soft-deleted rows as missing.
	 */
	private TimeInfo getEntityDRY(long entityID) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		TimeInfo _entity = CastOrNull.get(
			session.lookup(TimeInfo.class)
				.byID(entityID)
				.get()
		);

		// The session is committed before the entity is returned, so callers serialize it after
		// this commit.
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
		TimeInfo _entity = this.getEntityDRY(entityID);
		if (_entity == null) return null;

		SwitchFieldName s;
		// Field names must match the enum constants exactly: "period_type_id" works, while
		// "periodTypeId" throws and yields null.
		try { s = SwitchFieldName.valueOf(fieldName); }
		catch(IllegalArgumentException e) { return null; }

		if (s == null) return null;

		switch(s) {
			case id: return Long.toString(_entity.getId() );
			case period_type: return Kit.stringifyResourceOrNull(_entity.getPeriodType(), true, true, true, printDeletedAt);
			// A missing period type is reported as "0" rather than null, which is the same value
			// putEntity reads as clearing the reference.
			case period_type_id: return (_entity.getPeriodType() == null ? "0" : Long.toString(_entity.getPeriodType().getId()) );
			case timestamp: return Kit.timestampOrNull(_entity.getTimestamp() );
			case period: return Integer.toString(_entity.getPeriod() );
			case created_at: return Kit.timestampOrNull(_entity.getCreatedAt() );
			case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt() );
			default: return null;
		}
	}

	@Override
	public boolean deleteEntity(long entityID, boolean physical) {
		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		TimeInfo _entity = CastOrNull.get(
			session.lookup(TimeInfo.class)
				.byID(entityID)
				.get()
		);

		// A missing row fails in both modes, but an already soft-deleted row fails only for a soft
		// delete; with physical true it is still removed.
		if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
			// A commit failure is ignored here because the result is false either way.
			try { session.commit(); }
			catch(ORMSessionException e) {  }

			return false;
		}
		else {
			// A physical delete removes the row; otherwise deletedAt is set to now. A repeat soft
			// delete does not get here: it returns false above and the timestamp stays.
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
		JsonTimeInfo jsonEntity;
		try {
			// Malformed JSON, or JSON that parses to null, returns null before any session is
			// opened.
			jsonEntity = Kit.gson.fromJson(json, JsonTimeInfo.class);
			if (jsonEntity == null) return null;
			// A non-null id argument overrides any id in the body.
			if (id != null) jsonEntity.setId(id);

		} catch(JsonSyntaxException e) { return null; }

		final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		TimeInfo newEntity = null;

		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(
				session.lookup(TimeInfo.class)
					.byID(jsonEntity.getId() )
					.get()
			);
		// A soft-deleted match counts as absent, so a put for id 7 when row 7 is soft-deleted
		// builds a new TimeInfo instead. That id is not copied onto the new row.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;

		if (newEntity == null) {
			// createdAt is set only on a newly built row, so updates keep their original creation
			// time.
			newEntity = new TimeInfo();

			newEntity.transactionalModify(session)
				.setCreatedAt(new DateTime(System.currentTimeMillis() ) )
				.operativeCommit()
			;
		}

		// period_type_id has three cases: absent leaves the reference untouched, 0 or a negative
		// value clears it, and a positive id must match a PeriodType whose deletedAt is null,
		// otherwise the put is handed to refusePut.
		if (jsonEntity.getPeriod_type_id() != null) {
			PeriodType _periodType = null;

			if (jsonEntity.getPeriod_type_id() > 0) {
				_periodType = CastOrNull.get(
					session.lookup(PeriodType.class)
						.byProperty("id", "$eq", jsonEntity.getPeriod_type_id() )
						.byProperty("deletedAt", "$null")
						.get()
				);

				if (_periodType == null) return refusePut(session);
				if (_periodType.getDeletedAt() != null) return refusePut(session);
			}

			newEntity.transactionalModify(session)
				.setPeriodType(_periodType)
				.operativeCommit()
			;
		}

		// Timestamp and period are written only when present, so a partial body changes only the
		// fields it names.
		if (jsonEntity.getTimestamp() != null)
			newEntity.transactionalModify(session)
				.setTimestamp(new DateTime(jsonEntity.getTimestamp() ) )
				.operativeCommit()
			;

		if (jsonEntity.getPeriod() != null)
			newEntity.transactionalModify(session)
				.setPeriod(jsonEntity.getPeriod() )
				.operativeCommit()
			;

		try { session.commit(); }
		catch(ORMSessionException e) { return null; }

		return newEntity.getId();
	}

	enum SwitchFieldName {
		id, period_type, period_type_id, timestamp, period, created_at, deleted_at
	}
}
