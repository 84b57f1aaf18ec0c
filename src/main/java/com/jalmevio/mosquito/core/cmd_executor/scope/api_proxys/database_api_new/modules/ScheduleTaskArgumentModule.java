/*
 * Creates and edits ScheduleTaskArgument entities, each linking a key and a value to a
 * ScheduleTask. verifyEntry converts the text fields but keeps schedule_task as the raw object,
 * then passes everything to flushEntry, which builds the entity and commits it.
 * modifyErasableEntityByNativeObject updates only the keys supplied. All writes go through
 * transactionalModify on getSessShort() and end with operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskArgument;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class ScheduleTaskArgumentModule extends BaseModule<ScheduleTaskArgument>
{
    /**
     * Binds the module to its command and to ScheduleTaskArgument.class.
     */
    public ScheduleTaskArgumentModule(TransactionalCommand command)
    {
        super(command, ScheduleTaskArgument.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // schedule_task is stored with no conversion, so the typing happens later, in flushEntry.
        // argument_key is the only entry put with false as the last flag.
        args.put("schedule_task", rawData.get("schedule_task"), true);
        args.put("argument_key", Kit.toStringOrNull(rawData.get("argument_key")), false);
        args.put("argument_value", Kit.toStringOrNull(rawData.get("argument_value")), true);
        return flushEntry(args);
    }

    /**
     * The raw schedule_task object reaches the entity only through CastOrNull.get with
     * ScheduleTask.class, while the two text fields are cast directly to String. createdAt comes
     * from the current clock.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        final ScheduleTaskArgument _scheduleTaskArgument = new ScheduleTaskArgument();
        _scheduleTaskArgument.transactionalModify(getSessShort())
                .setScheduleTask(
                        CastOrNull.get(v_arguments.get("schedule_task"), ScheduleTask.class)
                )
                .setArgumentKey((String) v_arguments.get("argument_key"))
                .setArgumentValue((String) v_arguments.get("argument_value"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _scheduleTaskArgument;
    }

    /**
     * A field changes only if its key is present in attaches, and each change commits on its own,
     * in the order schedule_task, argument_key, argument_value.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Throws ClassCastException if ee is not a ScheduleTaskArgument.
        final ScheduleTaskArgument _scheduleTaskArgument = (ScheduleTaskArgument) ee;
        if (attaches.contains("schedule_task"))
        {
            // On edit, schedule_task goes through tryForNullOrReturnResource rather than the
            // tryForNull used for the text keys, and then through CastOrNull.get with
            // ScheduleTask.class.
            _scheduleTaskArgument.transactionalModify(getSessShort())
                    .setScheduleTask(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(attaches.get("schedule_task")), ScheduleTask.class
                            )
                    )
                    .operativeCommit();
        }
        if (attaches.contains("argument_key"))
        {
            // On edit, the value is passed through Kit.toStringOrNull after tryForNull, as on
            // creation, so a number is stored as its text.
            _scheduleTaskArgument.transactionalModify(getSessShort())
                    .setArgumentKey(Kit.toStringOrNull(tryForNull(attaches.get("argument_key"))))
                    .operativeCommit();
        }
        if (attaches.contains("argument_value"))
        {
            // argument_value is converted in the same way as argument_key, with tryForNull and
            // then Kit.toStringOrNull.
            _scheduleTaskArgument.transactionalModify(getSessShort())
                    .setArgumentValue(Kit.toStringOrNull(tryForNull(attaches.get("argument_value"))))
                    .operativeCommit();
        }
    }
}
