/*
 * Builds ScheduleTaskIntervalFixed entities from a loosely typed key-value input and applies
 * partial updates to existing ones. verifyEntry converts each expected key with the inherited cast
 * helpers into a VerifiedArguments set and passes it straight to flushEntry. flushEntry fills a
 * new entity inside one transactionalModify on getSessShort() and closes it with operativeCommit.
 * modifyErasableEntityByNativeObject changes only the keys present in the input, each in its own
 * modify-and-commit round. Compared with ScheduleTaskIntervalModule, this entity also carries the
 * calls and calls_max counters.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class ScheduleTaskIntervalFixedModule extends BaseModule<ScheduleTaskIntervalFixed> {

    /**
     * The command is handed to BaseModule together with ScheduleTaskIntervalFixed.class;
     * getSessShort() and the cast helpers used below are inherited from that base.
     */
    public ScheduleTaskIntervalFixedModule(TransactionalCommand transactionalCommand){
        super(transactionalCommand, ScheduleTaskIntervalFixed.class);
    }

    /**
     * Every key except name is read through a typed cast helper and stored with true as the third
     * put argument; name alone goes through Kit.toStringOrNull and is stored with false. Creation
     * and commit happen inside this call, because it returns flushEntry's result.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> input) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        // calls and calls_max are read as Integer, while interval_ms and start_from_ts below are
        // read as Long; the casts in flushEntry depend on these helper types matching.
        args.put("calls", this.castIntegerFromNativeObject(input, "calls"), true);

        args.put("calls_max", this.castIntegerFromNativeObject(input, "calls_max"), true);

        args.put("interval_ms", this.castLongFromNativeObject(input, "interval_ms"), true);

        // start_from_ts stays a raw millisecond count here and becomes a Joda DateTime only in
        // flushEntry.
        args.put("start_from_ts", this.castLongFromNativeObject(input, "start_from_ts"), true);

        args.put("is_running", this.castBooleanFromNativeObject(input, "is_running"), true);

        args.put("name", Kit.toStringOrNull(input.get("name")), false);

        args.put("is_closed", this.castBooleanFromNativeObject(input, "is_closed"), true);

        args.put("is_interrupted", this.castBooleanFromNativeObject(input, "is_interrupted"), true);

        // command is stored as given, without a cast helper, and is narrowed to Command only in
        // flushEntry.
        args.put("command", input.get("command"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        ScheduleTaskIntervalFixed scheduleTaskIntervalFixed = new ScheduleTaskIntervalFixed();

        // All setters run between a single transactionalModify and a single operativeCommit, so
        // the new entity is written in one round rather than field by field. new DateTime(Object)
        // reads a Long as epoch milliseconds, so 60000 becomes one minute after the Unix epoch; a
        // null argument would yield the current time. createdAt always comes from the clock at
        // this moment and never from the input.
        scheduleTaskIntervalFixed
                .transactionalModify(getSessShort())

                .setCalls((Integer)args.get("calls"))

                .setCallsMax((Integer)args.get("calls_max"))

                .setIntervalMs((Long)args.get("interval_ms"))

                .setStartFromTs(new DateTime(args.get("start_from_ts")))

                .setIsRunning((Boolean)args.get("is_running"))

                .setName((String)args.get("name"))

                .setIsClosed((Boolean)args.get("is_closed"))

                .setIsInterrupted((Boolean)args.get("is_interrupted"))

                .setCommand(CastOrNull.get(args.get("command"), Command.class))

                .setCreatedAt(new DateTime(System.currentTimeMillis()))

                .operativeCommit();

        // Returns the same instance that was just committed, typed as Resource.
        return scheduleTaskIntervalFixed;
    }

    /**
     * Casts the entity to ScheduleTaskIntervalFixed, so any other ErasableEntity subtype fails
     * with ClassCastException. A key is applied when input.contains reports it, so a key present
     * with a null value is still processed through tryForNull; absent keys leave their fields as
     * they were.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> input) throws CommandRuntimeException {
        ScheduleTaskIntervalFixed _scheduleTaskIntervalFixed = (ScheduleTaskIntervalFixed)erasableEntity;

        // Each present key gets its own transactionalModify/operativeCommit pair, so if a later
        // key throws, the fields handled before it have already been committed.
        if(input.contains("calls"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setCalls((Integer)tryForNull(castIntegerFromNativeObject(input, "calls"))).operativeCommit();

        if(input.contains("calls_max"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setCallsMax((Integer)tryForNull(castIntegerFromNativeObject(input, "calls_max"))).operativeCommit();

        if(input.contains("interval_ms"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setIntervalMs((Long)tryForNull(castLongFromNativeObject(input, "interval_ms"))).operativeCommit();

        // tryForNull's result goes straight into new DateTime(Object): a Long counts as epoch
        // milliseconds, and a null would set the current time.
        if(input.contains("start_from_ts"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setStartFromTs(new DateTime(tryForNull(castLongFromNativeObject(input, "start_from_ts")))).operativeCommit();

        if(input.contains("is_running"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setIsRunning((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_running"))).operativeCommit();

        // As in verifyEntry, name is converted with Kit.toStringOrNull, here after tryForNull.
        if(input.contains("name"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(input.get("name")))).operativeCommit();

        if(input.contains("is_closed"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setIsClosed((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_closed"))).operativeCommit();

        if(input.contains("is_interrupted"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setIsInterrupted((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_interrupted"))).operativeCommit();

        // Only command goes through tryForNullOrReturnResource instead of tryForNull before
        // CastOrNull.get narrows it to Command.
        if(input.contains("command"))
            _scheduleTaskIntervalFixed.transactionalModify(getSessShort()).setCommand(CastOrNull.get(tryForNullOrReturnResource(input.get("command")), Command.class)).operativeCommit();


    }


}
