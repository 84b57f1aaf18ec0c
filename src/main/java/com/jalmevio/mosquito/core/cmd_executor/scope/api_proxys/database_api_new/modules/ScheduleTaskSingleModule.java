/*
 * Creates and updates ScheduleTaskSingle entities, which hold one call timestamp instead of the
 * interval fields of the other schedule modules. verifyEntry converts call_ts, name, the closed
 * and interrupted flags and command into VerifiedArguments, then calls flushEntry. flushEntry sets
 * them on a new entity within one transactionalModify on getSessShort() and operativeCommit.
 * modifyErasableEntityByNativeObject changes only the keys the input contains, committing each
 * separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskSingle;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public class ScheduleTaskSingleModule extends BaseModule<ScheduleTaskSingle> {

    /**
     * The command and ScheduleTaskSingle.class go to BaseModule, which supplies getSessShort() and
     * the cast helpers.
     */
    public ScheduleTaskSingleModule(TransactionalCommand transactionalCommand){
        super(transactionalCommand, ScheduleTaskSingle.class);
    }

    /**
     * call_ts is read as a Long millisecond count and the flags as Boolean. name is the only key
     * built with Kit.toStringOrNull and put with false. The returned Resource is the entity
     * flushEntry has already committed.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> input) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        args.put("call_ts", this.castLongFromNativeObject(input, "call_ts"), true);

        args.put("name", Kit.toStringOrNull(input.get("name")), false);

        args.put("is_closed", this.castBooleanFromNativeObject(input, "is_closed"), true);

        args.put("is_interrupted", this.castBooleanFromNativeObject(input, "is_interrupted"), true);

        // command is stored as received and narrowed to Command only when the entity is built.
        args.put("command", input.get("command"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        ScheduleTaskSingle scheduleTaskSingle = new ScheduleTaskSingle();

        // A single transactionalModify/operativeCommit pair covers all setters. new
        // DateTime(Object) reads call_ts as epoch milliseconds, so 5000 is five seconds after the
        // epoch; null would give the current time. createdAt is always taken from
        // System.currentTimeMillis().
        scheduleTaskSingle
                .transactionalModify(getSessShort())

                .setCallTs(new DateTime(args.get("call_ts")))

                .setName((String)args.get("name"))

                .setIsClosed((Boolean)args.get("is_closed"))

                .setIsInterrupted((Boolean)args.get("is_interrupted"))

                .setCommand(CastOrNull.get(args.get("command"), Command.class))

                .setCreatedAt(new DateTime(System.currentTimeMillis()))

                .operativeCommit();

        return scheduleTaskSingle;
    }

    /**
     * Casting to ScheduleTaskSingle makes other entity types fail with ClassCastException. A key
     * present with a null value still passes through tryForNull, and missing keys are left alone.
     * Each present key gets its own commit, so fields updated before a failing key stay committed.
     * A null call_ts from tryForNull becomes the current time through new DateTime(Object).
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> input) throws CommandRuntimeException {
        ScheduleTaskSingle _scheduleTaskSingle = (ScheduleTaskSingle)erasableEntity;

        if(input.contains("call_ts"))
            _scheduleTaskSingle.transactionalModify(getSessShort()).setCallTs(new DateTime(tryForNull(castLongFromNativeObject(input, "call_ts")))).operativeCommit();

        // name goes through Kit.toStringOrNull after tryForNull, as in verifyEntry.
        if(input.contains("name"))
            _scheduleTaskSingle.transactionalModify(getSessShort()).setName(Kit.toStringOrNull(tryForNull(input.get("name")))).operativeCommit();

        if(input.contains("is_closed"))
            _scheduleTaskSingle.transactionalModify(getSessShort()).setIsClosed((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_closed"))).operativeCommit();

        if(input.contains("is_interrupted"))
            _scheduleTaskSingle.transactionalModify(getSessShort()).setIsInterrupted((Boolean)tryForNull(castBooleanFromNativeObject(input, "is_interrupted"))).operativeCommit();

        // Unlike the other keys, command passes through tryForNullOrReturnResource before
        // CastOrNull.get narrows it to Command.
        if(input.contains("command"))
            _scheduleTaskSingle.transactionalModify(getSessShort()).setCommand(CastOrNull.get(tryForNullOrReturnResource(input.get("command")), Command.class)).operativeCommit();


    }


}
