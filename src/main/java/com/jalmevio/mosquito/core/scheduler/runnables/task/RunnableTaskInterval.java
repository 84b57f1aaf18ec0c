/*
 * Drives a repeating task with no end condition: each tick hands the task's command to the
 * planner. Pausing flags the stored interval task as not running and queues cancellation of its
 * schedule on the given session.
 */
package com.jalmevio.mosquito.core.scheduler.runnables.task;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskInterval;
import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledFuture;

public class RunnableTaskInterval extends RunnableTaskBase
{
    public RunnableTaskInterval(ScheduleTask scheduleTask, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex);
    }

    @Override
    public void run()
    {
        runCommand();
    }

    /**
     * Needs an entity of type ScheduleTaskInterval. Unlike closing, it keeps the task in the queue
     * and both indexes, and it leaves the commit to the caller.
     */
    public void pauseTaskTransactional(ISeamlessSession session)
    {
        ((ScheduleTaskInterval) taskObj).transactionalModify(session)
                .setIsRunning(false);
        final ScheduledFuture future = runnableTaskPlusFuture.getFuture();
        session.getRunnables()
                .add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // False lets a tick that is already in progress finish.
                        future.cancel(false);
                    }
                });
    }
}
