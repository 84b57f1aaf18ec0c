/*
 * Creates and updates ScheduleTaskIntervalLimited entities from a loosely typed key-value input.
 * verifyEntry reads each key through an inherited cast helper into VerifiedArguments and hands the
 * set to flushEntry. flushEntry fills a fresh entity within one transactionalModify on
 * getSessShort() and a closing operativeCommit. modifyErasableEntityByNativeObject updates only
 * the keys present in the input, each in its own commit round. Where
 * ScheduleTaskIntervalFixedModule keeps call counters, this entity instead has a before_ts
 * timestamp.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalLimited;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class ScheduleTaskIntervalLimitedModule extends BaseModule<ScheduleTaskIntervalLimited> {

    /**
     * BaseModule receives the command and ScheduleTaskIntervalLimited.class; getSessShort() and
     * the cast helpers come from it.
     */
    public ScheduleTaskIntervalLimitedModule(TransactionalCommand transactionalCommand){
        super(transactionalCommand, ScheduleTaskIntervalLimited.class);
    }

    /**
     * before_ts and start_from_ts are both read as Long milliseconds and turned into DateTime
     * later. name is the only key put with false as the third argument and the only one converted
     * with Kit.toStringOrNull rather than a cast helper. The method returns flushEntry's result,
     * so the entity is committed before verifyEntry returns.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> input) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        args.put("before_ts", this.castLongFromNativeObject(input, "before_ts"), true);

        args.put("interval_ms", this.castLongFromNativeObject(input, "interval_ms"), true);

        args.put("start_from_ts", this.castLongFromNativeObject(input, "start_from_ts"), true);

        args.put("is_running", this.castBooleanFromNativeObject(input, "is_running"), true);

        args.put("name", Kit.toStringOrNull(input.get("name")), false);

        args.put("is_closed", this.castBooleanFromNativeObject(input, "is_closed"), true);

        args.put("is_interrupted", this.castBooleanFromNativeObject(input, "is_interrupted"), true);

        // command is passed through raw; CastOrNull.get narrows it to Command only in flushEntry.
        args.put("command", input.get("command"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        ScheduleTaskIntervalLimited scheduleTaskIntervalLimited = new ScheduleTaskIntervalLimited();

        // One transactionalModify/operativeCommit pair covers every setter here. Both timestamps
        // use new DateTime(Object), which takes a Long as epoch milliseconds, so 3600000 becomes
        // one hour after the epoch; a null there would produce the current time. createdAt is
        // stamped from System.currentTimeMillis() and not from input.
        scheduleTaskIntervalLimited
                .transactionalModify(getSessShort())

                .setBeforeTs(new DateTime(args.get("before_ts")))

                .setIntervalMs((Long)args.get("interval_ms"))

                .setStartFromTs(new DateTime(args.get("start_from_ts")))

                .setIsRunning((Boolean)args.get("is_running"))

                .setName((String)args.get("name"))

                .setIsClosed((Boolean)args.get("is_closed"))

                .setIsInterrupted((Boolean)args.get("is_interrupted"))

                .setCommand(CastOrNull.get(args.get("command"), Command.class))

                .setCreatedAt(new DateTime(System.currentTimeMillis()))

                .operativeCommit();

        // The committed instance itself is returned as a Resource.
        return scheduleTaskIntervalLimited;
    }

    /**
     * Casting to ScheduleTaskIntervalLimited makes any other entity type fail with
     * ClassCastException. Presence is tested with input.contains, so a key mapped to null still
     * reaches tryForNull, and a missing key leaves its field untouched.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> input) throws CommandRuntimeException {
        ScheduleTaskIntervalLimited _scheduleTaskIntervalLimited = (ScheduleTaskIntervalLimited)erasableEntity;

        // Every present key is written in a separate transactionalModify/operativeCommit, so an
        // exception on a later key leaves the earlier ones already committed. A null from
        // tryForNull passed to new DateTime(Object) sets before_ts to the current time.
        if(input.contains("before_ts"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setBeforeTs(new DateTime(tryForNull(castLongFromNativeObject(input, "before_ts")))).operativeCommit();

        if(input.contains("interval_ms"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setIntervalMs((Long)tryForNull(castLongFromNativeObject(input, "interval_ms"))).operativeCommit();

        if(input.contains("start_from_ts"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setStartFromTs(new DateTime(tryForNull(castLongFromNativeObject(input, "start_from_ts")))).operativeCommit();

        if(input.contains("is_running"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setIsRunning((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_running"))).operativeCommit();

        // name is converted with Kit.toStringOrNull after tryForNull, as in verifyEntry.
        if(input.contains("name"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(input.get("name")))).operativeCommit();

        if(input.contains("is_closed"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setIsClosed((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_closed"))).operativeCommit();

        if(input.contains("is_interrupted"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setIsInterrupted((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_interrupted"))).operativeCommit();

        // command differs from the other keys: it passes through tryForNullOrReturnResource, not
        // tryForNull, before CastOrNull.get narrows it to Command.
        if(input.contains("command"))
            _scheduleTaskIntervalLimited.transactionalModify(getSessShort()).setCommand(CastOrNull.get(tryForNullOrReturnResource(input.get("command")), Command.class)).operativeCommit();


    }


}
