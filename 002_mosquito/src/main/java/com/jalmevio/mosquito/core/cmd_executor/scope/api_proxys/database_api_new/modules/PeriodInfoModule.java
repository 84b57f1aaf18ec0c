/*
 * Builds or updates PeriodInfo records, which describe a period type, a starting timestamp, a
 * period length and repeat counters. verifyEntry turns the numeric map entries into Long or
 * Integer through the inherited cast helpers and passes them to flushEntry. flushEntry creates the
 * entity with the current creation time. modifyErasableEntityByNativeObject reapplies the same
 * conversions to update only the keys present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Натив-ориентированый модуль для {@link PeriodInfo}
 */
public final class PeriodInfoModule extends BaseModule<PeriodInfo> {

    /**
     * Binds the base module to PeriodInfo via its class token.
     */
    public PeriodInfoModule(TransactionalCommand toolbox) {
        super(toolbox, PeriodInfo.class);
    }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        final VerifiedArguments arguments = new VerifiedArguments();

        arguments.put("period_type", nativeObject.get("period_type"), true);
        // timestamp and period go through castLongFromNativeObject, and the repeat fields go
        // through castIntegerFromNativeObject. The (Long) and (Integer) casts in flushEntry rely
        // on these helpers returning those exact types.
        arguments.put("timestamp", castLongFromNativeObject(nativeObject, "timestamp"), true);
        arguments.put("period", castLongFromNativeObject(nativeObject, "period"), true);
        arguments.put("repeat_amount", castIntegerFromNativeObject(nativeObject, "repeat_amount"), true);
        arguments.put("repeat_count", castIntegerFromNativeObject(nativeObject, "repeat_count"), true);

        return flushEntry(arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        final PeriodInfo newPeriodInfo = new PeriodInfo();
        // The timestamp value is handed to Joda's DateTime object constructor, which reads a Long
        // as milliseconds since the epoch; for example, 1000 becomes one second past the epoch.
        // period is stored as the raw Long with no conversion.
        newPeriodInfo.transactionalModify(getSessShort())
                .setPeriodType(CastOrNull.get(v_arguments.get("period_type"), PeriodType.class))
                .setTimestamp(new DateTime(v_arguments.get("timestamp")))
                .setPeriod((Long) v_arguments.get("period"))
                .setRepeatAmount((Integer) v_arguments.get("repeat_amount"))
                .setRepeatCount((Integer) v_arguments.get("repeat_count"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newPeriodInfo;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        // Throws ClassCastException for any entity that is not a PeriodInfo.
        final PeriodInfo _periodInfo = (PeriodInfo) ee;

        if (nativeObject.contains("period_type")) {
            _periodInfo.transactionalModify(getSessShort())
                    .setPeriodType(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("period_type")), PeriodType.class))
                    .operativeCommit();
        }
        // The update converts the value with the same Long helper as creation, then wraps it in a
        // DateTime. A timestamp update therefore takes the same milliseconds form, for example
        // 60000 for one minute past the epoch.
        if (nativeObject.contains("timestamp")) {
            _periodInfo.transactionalModify(getSessShort())
                    .setTimestamp(new DateTime(tryForNull(castLongFromNativeObject(nativeObject, "timestamp"))))
                    .operativeCommit();
        }
        if (nativeObject.contains("period")) {
            _periodInfo.transactionalModify(getSessShort())
                    .setPeriod((Long) tryForNull(castLongFromNativeObject(nativeObject, "period")))
                    .operativeCommit();
        }
        // Both repeat fields are Integers, so an update must use castIntegerFromNativeObject and
        // not the Long helper, or the (Integer) cast would fail.
        if (nativeObject.contains("repeat_amount")) {
            _periodInfo.transactionalModify(getSessShort())
                    .setRepeatAmount((Integer) tryForNull(castIntegerFromNativeObject(nativeObject, "repeat_amount")))
                    .operativeCommit();
        }
        if (nativeObject.contains("repeat_count")) {
            _periodInfo.transactionalModify(getSessShort())
                    .setRepeatCount((Integer) tryForNull(castIntegerFromNativeObject(nativeObject, "repeat_count")))
                    .operativeCommit();
        }
    }
}
