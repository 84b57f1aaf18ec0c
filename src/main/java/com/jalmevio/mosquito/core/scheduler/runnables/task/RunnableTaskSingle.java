/*
 * Runs a one-shot task. It submits the command to the planner, then closes the task in a fresh
 * session and commits. Closing queues cancellation of the future and removal from the queue and
 * both indexes.
 */
package com.jalmevio.mosquito.core.scheduler.runnables.task;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;

public class RunnableTaskSingle extends RunnableTaskBase
{

    public RunnableTaskSingle(ScheduleTask scheduleTask, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex);
    }

    @Override
    public void run()
    {
        runCommand();
        ISeamlessSession seamlessSession = ModuleManager.lookupForORMModule()
                .getSession();
        // False records the task as not interrupted.
        closeTaskTransactional(seamlessSession, false);
        seamlessSession.commit();
    }
}
