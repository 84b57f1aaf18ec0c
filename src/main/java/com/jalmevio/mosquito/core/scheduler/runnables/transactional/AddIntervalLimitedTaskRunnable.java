package com.jalmevio.mosquito.core.scheduler.runnables.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.scheduler.runnables.task.RunnableTaskIntervalLimited;
import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.base.BaseAddTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Builds a RunnableTaskIntervalLimited, schedules it at a fixed rate and registers it in the queue
 * and both indexes.
 */
public class AddIntervalLimitedTaskRunnable extends BaseAddTaskRunnable
{
    private long delay;
    private long interval;

    public AddIntervalLimitedTaskRunnable(ScheduleTask scheduleTask, long delay, long interval, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex, ScheduledExecutorService executor)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex, executor);
        this.delay = delay;
        this.interval = interval;
    }

    @Override
    public void run()
    {
        RunnableTaskBase task = new RunnableTaskIntervalLimited(taskObj, arguments, tasks, tasksNameIndex, tasksIdIndex);
        // Scheduling starts even if the deadline has already passed. The first tick then closes
        // the task without running the command. The interval is in milliseconds and must be
        // positive.
        // The task may start at once on the executor thread. Closing waits on the task until its
        // wrapper and index entries are in place.
        synchronized (task)
        {
            ScheduledFuture future = executor.scheduleAtFixedRate(task, delay, interval, TimeUnit.MILLISECONDS);
            RunnableTaskPlusFuture runnableTaskPlusFuture = new RunnableTaskPlusFuture(task,future);
            // The task needs its wrapper so that closing can cancel this future and remove these
            // entries.
            task.setRunnableTaskPlusFuture(runnableTaskPlusFuture);
            tasks.add(runnableTaskPlusFuture);
            // An existing entry with the same name or id is replaced in the index.
            tasksNameIndex.put(taskObj.getName(), runnableTaskPlusFuture);
            tasksIdIndex.put(taskObj.getId(), runnableTaskPlusFuture);
        }
    }
}
