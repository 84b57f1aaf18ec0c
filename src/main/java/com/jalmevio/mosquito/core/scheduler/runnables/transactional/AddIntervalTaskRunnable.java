package com.jalmevio.mosquito.core.scheduler.runnables.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.scheduler.runnables.task.RunnableTaskInterval;
import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;
import com.jalmevio.mosquito.core.scheduler.runnables.transactional.base.BaseAddTaskRunnable;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Builds an open-ended RunnableTaskInterval, schedules it at a fixed rate and registers it in the
 * queue and both indexes.
 */
public class AddIntervalTaskRunnable extends BaseAddTaskRunnable
{
    private long delay;
    private long interval;

    public AddIntervalTaskRunnable(ScheduleTask scheduleTask, long delay, long interval, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex, ScheduledExecutorService executor)
    {
        super(scheduleTask, arguments, tasks, tasksNameIndex, tasksIdIndex, executor);
        this.delay = delay;
        this.interval = interval;
    }

    @Override
    public void run()
    {
        RunnableTaskBase task = new RunnableTaskInterval(taskObj, arguments, tasks, tasksNameIndex, tasksIdIndex);
        // The interval is in milliseconds and must be positive or the executor throws. Ticks never
        // overlap, and the task runs until paused or closed.
        // The task may start at once on the executor thread. Closing waits on the task until its
        // wrapper and index entries are in place.
        synchronized (task)
        {
            ScheduledFuture future = executor.scheduleAtFixedRate(task, delay, interval, TimeUnit.MILLISECONDS);
            RunnableTaskPlusFuture runnableTaskPlusFuture = new RunnableTaskPlusFuture(task,future);
            // The task needs its wrapper so that pausing or closing can reach this future.
            task.setRunnableTaskPlusFuture(runnableTaskPlusFuture);
            tasks.add(runnableTaskPlusFuture);
            // An existing entry with the same name or id is replaced in the index.
            tasksNameIndex.put(taskObj.getName(), runnableTaskPlusFuture);
            tasksIdIndex.put(taskObj.getId(), runnableTaskPlusFuture);
        }
    }
}
