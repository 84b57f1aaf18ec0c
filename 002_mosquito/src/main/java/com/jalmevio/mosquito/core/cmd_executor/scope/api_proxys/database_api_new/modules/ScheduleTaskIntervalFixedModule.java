/*
 * Creates and updates ScheduleTaskIntervalFixed entities, which hold call counters, an interval in
 * milliseconds, a start timestamp, several state flags, a name and a Command reference.
 * verifyEntry converts each value with the base integer, long or boolean helper, or with
 * Kit.toStringOrNull for the name, and leaves the command reference raw. flushEntry builds the new
 * entity in one committed chain, turning the start timestamp from epoch milliseconds into a Joda
 * DateTime. modifyErasableEntityByNativeObject applies only the keys present in the input,
 * converting them the same way, with one commit per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class ScheduleTaskIntervalFixedModule extends BaseModule<ScheduleTaskIntervalFixed> {
    public ScheduleTaskIntervalFixedModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, ScheduleTaskIntervalFixed.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // calls and calls_max both go through the base integer helper so that flushEntry can cast
        // them directly to Integer.
        args.put("calls", castIntegerFromNativeObject(dynamic, "calls"), true);
        args.put("calls_max", castIntegerFromNativeObject(dynamic, "calls_max"), true);
        // interval_ms and start_from_ts are read as longs, and start_from_ts is treated as epoch
        // milliseconds when it becomes a DateTime.
        args.put("interval_ms", castLongFromNativeObject(dynamic, "interval_ms"), true);
        args.put("start_from_ts", castLongFromNativeObject(dynamic, "start_from_ts"), true);
        args.put("is_running", castBooleanFromNativeObject(dynamic, "is_running"), true);
        // name is the only key put with false as the third argument.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("is_closed", castBooleanFromNativeObject(dynamic, "is_closed"), true);
        args.put("is_interrupted", castBooleanFromNativeObject(dynamic, "is_interrupted"), true);
        // The command reference is stored unconverted, and its Command cast happens in flushEntry
        // through CastOrNull.
        args.put("command", dynamic.get("command"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final ScheduleTaskIntervalFixed newScheduleTaskIntervalFixed = new ScheduleTaskIntervalFixed();

        // start_from_ts goes through Joda's DateTime(Object) constructor. A Long such as 60000
        // becomes one minute after the epoch, and a null value yields the current instant.
        // createdAt is always the current time.
        newScheduleTaskIntervalFixed.transactionalModify(getSessShort())
            .setCalls((java.lang.Integer) v_arguments.get("calls"))
            .setCallsMax((java.lang.Integer) v_arguments.get("calls_max"))
            .setIntervalMs((java.lang.Long) v_arguments.get("interval_ms"))
            .setStartFromTs(new DateTime(v_arguments.get("start_from_ts")))
            .setIsRunning((java.lang.Boolean) v_arguments.get("is_running"))
            .setName((java.lang.String) v_arguments.get("name"))
            .setIsClosed((java.lang.Boolean) v_arguments.get("is_closed"))
            .setIsInterrupted((java.lang.Boolean) v_arguments.get("is_interrupted"))
            .setCommand((Command) CastOrNull.get(v_arguments.get("command"), Command.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newScheduleTaskIntervalFixed;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final ScheduleTaskIntervalFixed _scheduleTaskIntervalFixed = (ScheduleTaskIntervalFixed) ee;
        
        // Keys absent from the input leave the matching field unchanged, and each present key is
        // committed in its own transactionalModify round.
        if (dynamic.contains("calls"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setCalls((java.lang.Integer) tryForNull(castIntegerFromNativeObject(dynamic, "calls")))
                .operativeCommit();
        if (dynamic.contains("calls_max"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setCallsMax((java.lang.Integer) tryForNull(castIntegerFromNativeObject(dynamic, "calls_max")))
                .operativeCommit();
        if (dynamic.contains("interval_ms"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setIntervalMs((java.lang.Long) tryForNull(castLongFromNativeObject(dynamic, "interval_ms")))
                .operativeCommit();
        // tryForNull's result goes straight into DateTime(Object), so a Long is read as epoch
        // milliseconds and a null result sets the start to the current instant instead of clearing
        // it.
        if (dynamic.contains("start_from_ts"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setStartFromTs(new DateTime(tryForNull(castLongFromNativeObject(dynamic, "start_from_ts"))))
                .operativeCommit();
        if (dynamic.contains("is_running"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setIsRunning((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_running")))
                .operativeCommit();
        if (dynamic.contains("name"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setName((java.lang.String) tryForNull(dynamic.get("name")))
                .operativeCommit();
        if (dynamic.contains("is_closed"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setIsClosed((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_closed")))
                .operativeCommit();
        if (dynamic.contains("is_interrupted"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setIsInterrupted((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_interrupted")))
                .operativeCommit();
        // command is the only reference key here. It goes through tryForNullOrReturnResource and
        // then CastOrNull, while the other keys use tryForNull.
        if (dynamic.contains("command"))
            _scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())
                .setCommand((Command) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("command")), Command.class))
                .operativeCommit();

    }
}
