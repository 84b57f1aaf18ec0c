/*
 * Base for runnables that add a schedule task: it holds the ScheduleTask entity, its string
 * arguments, the shared task queue, two lookup maps (by name and by id) and the executor.
 * Subclasses implement run() and work on these fields. The constructor keeps the given references
 * as they are, so every change a subclass makes lands in the caller's collections.
 */
package com.jalmevio.mosquito.core.scheduler.runnables.transactional.base;

import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;

public abstract class BaseAddTaskRunnable implements Runnable {
    protected Map<String, String> arguments;
    protected ScheduleTask taskObj;
    protected Queue<RunnableTaskPlusFuture> tasks;
    /**
     * Both maps point at RunnableTaskPlusFuture objects that the tasks queue also holds, so one
     * entry can be found by name, by id, or through the queue.
     */
    protected Map<String, RunnableTaskPlusFuture> tasksNameIndex;
    protected Map<Long,RunnableTaskPlusFuture> tasksIdIndex;
    protected ScheduledExecutorService executor;
    public BaseAddTaskRunnable(ScheduleTask taskObj, Map<String,String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String,RunnableTaskPlusFuture> tasksNameIndex, Map<Long,RunnableTaskPlusFuture> tasksIdIndex, ScheduledExecutorService executor){
        this.taskObj = taskObj;
        this.arguments = arguments;
        this.tasks = tasks;
        this.tasksNameIndex = tasksNameIndex;
        this.tasksIdIndex = tasksIdIndex;
        this.executor = executor;
    }
}
