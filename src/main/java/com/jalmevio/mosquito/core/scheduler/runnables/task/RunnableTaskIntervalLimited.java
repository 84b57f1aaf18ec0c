/*
 * Runs a repeating task until a wall-clock deadline, read from the stored entity once at
 * construction. Ticks before the deadline only submit the command and touch no session. The first
 * tick at or after the deadline closes the task instead and commits.
 */
package com.jalmevio.mosquito.core.scheduler.runnables.task;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskIntervalLimited;
import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;

public class RunnableTaskIntervalLimited extends RunnableTaskInterval
{
    private long beforeTs;

    public RunnableTaskIntervalLimited(ScheduleTask scheduleTask, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex);
        this.beforeTs = ((ScheduleTaskIntervalLimited) taskObj).getBeforeTs().getMillis();
    }

    @Override
    public void run()
    {
        // The deadline is inclusive. With beforeTs 10000, a tick at 9999 runs the command and a
        // tick at 10000 closes the task without running it.
        if(System.currentTimeMillis()>=beforeTs)
        {
            ISeamlessSession seamlessSession = ModuleManager.lookupForORMModule()
                    .getSession();
            closeTaskTransactional(seamlessSession, false);
            seamlessSession.commit();
        }
        else
        {
            runCommand();
        }
    }
}
