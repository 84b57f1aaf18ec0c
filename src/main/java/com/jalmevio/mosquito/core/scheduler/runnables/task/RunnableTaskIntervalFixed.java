/*
 * Runs a repeating task a bounded number of times. The count is kept in the stored entity, so it
 * continues from the saved value. Each tick submits the command, bumps the count and closes the
 * task once the limit is reached. The count and any close are saved in one commit.
 */
package com.jalmevio.mosquito.core.scheduler.runnables.task;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;

public class RunnableTaskIntervalFixed extends RunnableTaskInterval
{
    private int calls;
    private int callsMax;

    public RunnableTaskIntervalFixed(ScheduleTask scheduleTask, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex);
        this.calls = ((ScheduleTaskIntervalFixed) taskObj).getCalls();
        this.callsMax = ((ScheduleTaskIntervalFixed) taskObj).getCallsMax();
    }

    @Override
    public void run()
    {
        runCommand();
        ISeamlessSession seamlessSession = ModuleManager.lookupForORMModule()
                .getSession();
        // The command runs before this check, so even callsMax 0 gets one run. With calls 2 and
        // callsMax 3, this tick makes calls 3 and closes.
        if (++calls >= callsMax)
        {
            closeTaskTransactional(seamlessSession, false);
        }
        ((ScheduleTaskIntervalFixed) taskObj).transactionalModify(seamlessSession).setCalls(calls);
        seamlessSession.commit();
    }
}
