package com.jalmevio.mosquito.core.scheduler.runnables.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.scheduler.runnables.task.RunnableTaskSingle;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.base.BaseAddTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Builds a RunnableTaskSingle, schedules it to run once and registers it in the queue and both
 * indexes.
 */
public class AddSingleTaskRunnable extends BaseAddTaskRunnable
{
    private long delay;

    public AddSingleTaskRunnable(ScheduleTask scheduleTask, long delay, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex, ScheduledExecutorService executor)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex, executor);
        this.delay = delay;
    }

    @Override
    public void run()
    {
        RunnableTaskSingle task = new RunnableTaskSingle(taskObj, arguments, tasks, tasksNameIndex, tasksIdIndex);
        // The delay is in milliseconds. A zero or negative delay runs the task as soon as the
        // executor can.
        // The task may start at once on the executor thread. Closing waits on the task until its
        // wrapper and index entries are in place.
        synchronized (task)
        {
            ScheduledFuture future = executor.schedule(task, delay, TimeUnit.MILLISECONDS);
            RunnableTaskPlusFuture runnableTaskPlusFuture = new RunnableTaskPlusFuture(task, future);
            // The task needs its wrapper so that closing after its single run can remove these
            // entries.
            task.setRunnableTaskPlusFuture(runnableTaskPlusFuture);
            tasks.add(runnableTaskPlusFuture);
            // An existing entry with the same name or id is replaced in the index.
            tasksNameIndex.put(taskObj.getName(), runnableTaskPlusFuture);
            tasksIdIndex.put(taskObj.getId(), runnableTaskPlusFuture);
        }
    }
}
