/*
 * Creates and updates ScheduleTaskArgument entities, each of which links a ScheduleTask to one
 * argument_key and argument_value string pair. verifyEntry passes the schedule_task reference
 * through unconverted and turns the key and value into strings. flushEntry casts the reference to
 * ScheduleTask and commits everything with a creation time in one chain.
 * modifyErasableEntityByNativeObject applies only the keys present in the input, each in its own
 * commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskArgument;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class ScheduleTaskArgumentModule extends BaseModule<ScheduleTaskArgument> {
    public ScheduleTaskArgumentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, ScheduleTaskArgument.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // The schedule_task reference is stored as given, and its ScheduleTask cast is applied in
        // flushEntry through CastOrNull.
        args.put("schedule_task", dynamic.get("schedule_task"), true);
        // argument_key is the only key put with false as the third argument, while argument_value
        // is put with true.
        args.put("argument_key", Kit.toStringOrNull(dynamic.get("argument_key")), false);
        args.put("argument_value", Kit.toStringOrNull(dynamic.get("argument_value")), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final ScheduleTaskArgument newScheduleTaskArgument = new ScheduleTaskArgument();

        // The reference, the key, the value and createdAt are set in one transactionalModify chain
        // and committed together. createdAt uses the current epoch milliseconds.
        newScheduleTaskArgument.transactionalModify(getSessShort())
            .setScheduleTask((ScheduleTask) CastOrNull.get(v_arguments.get("schedule_task"), ScheduleTask.class))
            .setArgumentKey((java.lang.String) v_arguments.get("argument_key"))
            .setArgumentValue((java.lang.String) v_arguments.get("argument_value"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newScheduleTaskArgument;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final ScheduleTaskArgument _scheduleTaskArgument = (ScheduleTaskArgument) ee;
        
        // The reference goes through tryForNullOrReturnResource and then CastOrNull, and it is
        // written only when the key is present.
        if (dynamic.contains("schedule_task"))
            _scheduleTaskArgument
                .transactionalModify(getSessShort())
                .setScheduleTask((ScheduleTask) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("schedule_task")), ScheduleTask.class))
                .operativeCommit();
        // The string fields take the raw input through tryForNull with no Kit.toStringOrNull
        // conversion, unlike in verifyEntry.
        if (dynamic.contains("argument_key"))
            _scheduleTaskArgument
                .transactionalModify(getSessShort())
                .setArgumentKey((java.lang.String) tryForNull(dynamic.get("argument_key")))
                .operativeCommit();
        if (dynamic.contains("argument_value"))
            _scheduleTaskArgument
                .transactionalModify(getSessShort())
                .setArgumentValue((java.lang.String) tryForNull(dynamic.get("argument_value")))
                .operativeCommit();

    }
}
