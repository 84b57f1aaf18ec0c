/*
 * Maps a loosely typed key-value input onto ScheduleTaskInterval entities, both when creating one
 * and when changing one. verifyEntry converts the interval, start timestamp, state flags, name and
 * command into VerifiedArguments and passes them to flushEntry. flushEntry sets them all on a new
 * entity between a single transactionalModify on getSessShort() and operativeCommit.
 * modifyErasableEntityByNativeObject updates only the keys present, each with its own commit. Its
 * field set is the common part of the two interval modules in this package, which each add fields.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskInterval;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public class ScheduleTaskIntervalModule extends BaseModule<ScheduleTaskInterval> {

    /**
     * Gives BaseModule the command and ScheduleTaskInterval.class, from which getSessShort() and
     * the cast helpers are inherited.
     */
    public ScheduleTaskIntervalModule(TransactionalCommand transactionalCommand){
        super(transactionalCommand, ScheduleTaskInterval.class);
    }

    /**
     * interval_ms and start_from_ts are read as Long, and the three flags as Boolean. name is the
     * sole key built with Kit.toStringOrNull and put with false. Because this returns flushEntry's
     * result, the entity is created and committed within this call.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> input) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        args.put("interval_ms", this.castLongFromNativeObject(input, "interval_ms"), true);

        args.put("start_from_ts", this.castLongFromNativeObject(input, "start_from_ts"), true);

        args.put("is_running", this.castBooleanFromNativeObject(input, "is_running"), true);

        args.put("name", Kit.toStringOrNull(input.get("name")), false);

        args.put("is_closed", this.castBooleanFromNativeObject(input, "is_closed"), true);

        args.put("is_interrupted", this.castBooleanFromNativeObject(input, "is_interrupted"), true);

        // command is kept unconverted here and narrowed to Command in flushEntry.
        args.put("command", input.get("command"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        ScheduleTaskInterval scheduleTaskInterval = new ScheduleTaskInterval();

        // Every setter runs inside one transactionalModify/operativeCommit pair. start_from_ts
        // goes through new DateTime(Object), which reads a Long as epoch milliseconds, so 1000 is
        // one second after the epoch; a null there would mean now. createdAt is always the clock
        // time at this call.
        scheduleTaskInterval
                .transactionalModify(getSessShort())

                .setIntervalMs((Long)args.get("interval_ms"))

                .setStartFromTs(new DateTime(args.get("start_from_ts")))

                .setIsRunning((Boolean)args.get("is_running"))

                .setName((String)args.get("name"))

                .setIsClosed((Boolean)args.get("is_closed"))

                .setIsInterrupted((Boolean)args.get("is_interrupted"))

                .setCommand(CastOrNull.get(args.get("command"), Command.class))

                .setCreatedAt(new DateTime(System.currentTimeMillis()))

                .operativeCommit();

        return scheduleTaskInterval;
    }

    /**
     * Casting to ScheduleTaskInterval rejects other entity types with ClassCastException. Each key
     * is checked with input.contains, so a key present with a null value still goes through
     * tryForNull, while absent keys leave their fields untouched. Each present key commits
     * separately, so a later failure does not undo earlier fields.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> input) throws CommandRuntimeException {
        ScheduleTaskInterval _scheduleTaskInterval = (ScheduleTaskInterval)erasableEntity;

        if(input.contains("interval_ms"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setIntervalMs((Long)tryForNull(castLongFromNativeObject(input, "interval_ms"))).operativeCommit();

        // If tryForNull returns null, new DateTime(Object) sets start_from_ts to the current time
        // rather than clearing it.
        if(input.contains("start_from_ts"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setStartFromTs(new DateTime(tryForNull(castLongFromNativeObject(input, "start_from_ts")))).operativeCommit();

        if(input.contains("is_running"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setIsRunning((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_running"))).operativeCommit();

        // name is converted with Kit.toStringOrNull after tryForNull, as in verifyEntry.
        if(input.contains("name"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(input.get("name")))).operativeCommit();

        if(input.contains("is_closed"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setIsClosed((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_closed"))).operativeCommit();

        if(input.contains("is_interrupted"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setIsInterrupted((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_interrupted"))).operativeCommit();

        // command alone uses tryForNullOrReturnResource in place of tryForNull before
        // CastOrNull.get narrows it to Command.
        if(input.contains("command"))
            _scheduleTaskInterval.transactionalModify(getSessShort()).setCommand(CastOrNull.get(tryForNullOrReturnResource(input.get("command")), Command.class)).operativeCommit();


    }


}
