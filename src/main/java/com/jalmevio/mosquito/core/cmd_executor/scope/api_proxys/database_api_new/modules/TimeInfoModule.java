/*
 * Creates and updates TimeInfo entities, which hold a PeriodType reference, a timestamp and a
 * period, from a loosely typed key-value structure. verifyEntry stores period_type unconverted,
 * timestamp as a long and period as an integer, then calls flushEntry. flushEntry builds the
 * entity in one transactional chain and stamps createdAt. The modify method updates only the keys
 * present, one commit per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class TimeInfoModule extends BaseModule<TimeInfo> {
	public TimeInfoModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, TimeInfo.class);
	}

	@Override
	protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
		VerifiedArguments _arguments = new VerifiedArguments();

		// period_type is stored as given; it is narrowed to PeriodType only later, through
		// CastOrNull.get in flushEntry.
		_arguments.put("period_type", dynamic.get("period_type"), true);
		_arguments.put("timestamp", castLongFromNativeObject(dynamic, "timestamp"), true);
		_arguments.put("period", castIntegerFromNativeObject(dynamic, "period"), true);

		return flushEntry(_arguments);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
		TimeInfo newTimeInfo = new TimeInfo();

		// Joda's DateTime(Object) reads a Long as epoch milliseconds, so 1000L becomes one second
		// past the epoch, and it reads null as the current instant. A missing timestamp therefore
		// becomes the moment of creation.
		newTimeInfo.transactionalModify(getSessShort())
				.setPeriodType(CastOrNull.get(v_arguments.get("period_type"), PeriodType.class))
				.setTimestamp( new DateTime(v_arguments.get("timestamp"))	)
				.setPeriod((Integer) v_arguments.get("period"))
				.setCreatedAt(new DateTime(System.currentTimeMillis()))
				.operativeCommit();

		return newTimeInfo;
	}

	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires a TimeInfo; any other entity throws here.
		TimeInfo _timeInfo = (TimeInfo) ee;

		// The reference field goes through tryForNullOrReturnResource, while the scalar fields
		// below use tryForNull.
		if (dynamic.contains("period_type")) {
			_timeInfo.transactionalModify(getSessShort()).setPeriodType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("period_type")), PeriodType.class)).operativeCommit();
		}
		if (dynamic.contains("timestamp")) {
			// A null from tryForNull reaches new DateTime(Object), which Joda turns into the
			// current time, so the stored timestamp is never null here.
			_timeInfo.transactionalModify(getSessShort()).setTimestamp(new DateTime(tryForNull(castLongFromNativeObject(dynamic, "timestamp")))).operativeCommit();
		}
		if (dynamic.contains("period")) {
			_timeInfo.transactionalModify(getSessShort()).setPeriod((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "period"))).operativeCommit();
		}
	}
}
