/*
 * Creates and updates TimeInfo entities from a DynStr map of loosely typed values. To create one,
 * verifyEntry converts each key into a VerifiedArguments entry and passes the result to
 * flushEntry. flushEntry fills a new TimeInfo inside one transactionalModify/operativeCommit block
 * on the session from getSessShort(). Updates go through modifyErasableEntityByNativeObject, which
 * touches only the keys present in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class TimeInfoModule extends BaseModule<TimeInfo> {

    public TimeInfoModule(TransactionalCommand controller) {
        super(controller, TimeInfo.class);
    }

    /**
     * period_type is passed through as given, while timestamp and period are first converted with
     * castLongFromNativeObject. The arguments go straight to flushEntry, so the returned Resource
     * is the newly created TimeInfo.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        args.put("period_type", dynamic.get("period_type"), true);
        args.put("timestamp", castLongFromNativeObject(dynamic, "timestamp"), true);
        args.put("period", castLongFromNativeObject(dynamic, "period"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        TimeInfo newTimeInfo = new TimeInfo();
        // The timestamp value reaches Joda's DateTime(Object) constructor, which reads a Long as
        // milliseconds since the epoch, so 86400000 becomes 1970-01-02T00:00Z. Joda reads a null
        // there as the current instant. createdAt is the time of this call.
        newTimeInfo
                .transactionalModify(getSessShort())
                .setPeriodType((PeriodType) CastOrNull.get(v_arguments.get("period_type"), PeriodType.class))
                .setTimestamp( new DateTime(v_arguments.get("timestamp")))
                .setPeriod((Long) v_arguments.get("period"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newTimeInfo;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        TimeInfo _timeInfo = (TimeInfo) ee;

        // Each present key gets its own modify/commit pair, so fields are applied in this fixed
        // order whatever the order of the map. Keys absent from the map leave the stored value
        // unchanged.
        if (dynamic.contains("period_type"))
            _timeInfo.transactionalModify(getSessShort())
                    .setPeriodType((PeriodType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("period_type")), PeriodType.class))
                    .operativeCommit();

        if (dynamic.contains("timestamp"))
            _timeInfo.transactionalModify(getSessShort())
                    .setTimestamp( new DateTime(tryForNull(castLongFromNativeObject(dynamic, "timestamp"))))
                    .operativeCommit();

        if (dynamic.contains("period"))
            _timeInfo.transactionalModify(getSessShort())
                    .setPeriod((Long) tryForNull(castLongFromNativeObject(dynamic, "period")))
                    .operativeCommit();
    }
}
