/*
 * Shared base for scheduled tasks: it holds the task entity, its arguments, and the scheduler's
 * shared queue and name and id indexes. runCommand passes the command to the planner.
 * closeTaskTransactional marks the entity closed and queues on the session the cleanup that
 * cancels the schedule and removes the task from those collections.
 */
package com.jalmevio.mosquito.core.scheduler.runnables.task.base;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.scheduler.struct.RunnableTaskPlusFuture;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledFuture;

public abstract class RunnableTaskBase implements Runnable
{
    protected ScheduleTask taskObj;
    /**
     * Set through the setter once the schedule exists. Closing reads its future, so it must be set
     * before any close.
     */
    protected RunnableTaskPlusFuture runnableTaskPlusFuture;
    protected Map<String, String> arguments;
    protected Queue<RunnableTaskPlusFuture> tasks;
    protected Map<String, RunnableTaskPlusFuture> tasksNameIndex;
    protected Map<Long, RunnableTaskPlusFuture> tasksIdIndex;

    public RunnableTaskBase(ScheduleTask scheduleTask, Map<String, String> arguments, Queue<RunnableTaskPlusFuture> tasks, Map<String, RunnableTaskPlusFuture> tasksNameIndex, Map<Long, RunnableTaskPlusFuture> tasksIdIndex)
    {
        this.taskObj = scheduleTask;
        this.arguments = arguments;
        this.tasks = tasks;
        this.tasksNameIndex = tasksNameIndex;
        this.tasksIdIndex = tasksIdIndex;
    }

    /**
     * Builds a fresh PlannedCommand on every call and hands it to the planner under the task's
     * name, rather than running the command on this thread.
     */
    public void runCommand()
    {
        PlannedCommand plannedCommand = new PlannedCommand();
        plannedCommand.setClassName(taskObj.getCommand().getClassName());
        plannedCommand.setName(taskObj.getCommand().getName());
        plannedCommand.setArguments(arguments);
        ModuleManager.lookupForPlanner().addTask(taskObj.getName(), plannedCommand);
    }

    /**
     * Only edits the entity and queues cleanup on the session. Nothing is cancelled or removed
     * within this call, and the caller must commit.
     */
    public synchronized void closeTaskTransactional(ISeamlessSession seamlessSession, boolean isInterrupted)
    {
        taskObj.transactionalModify(seamlessSession)
                .setIsClosed(true)
                .setIsInterrupted(isInterrupted);
        // The future is captured now. The queued cleanup reads the runnableTaskPlusFuture and
        // taskObj fields only when it runs.
        final ScheduledFuture future = runnableTaskPlusFuture.getFuture();
        seamlessSession.getRunnables()
                .add(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        future.cancel(false);
                        tasks.remove(runnableTaskPlusFuture);
                        tasksNameIndex.remove(taskObj.getName());
                        tasksIdIndex.remove(taskObj.getId());
                    }
                });
    }

    public ScheduleTask getTaskObj()
    {
        return taskObj;
    }

    public RunnableTaskPlusFuture getRunnableTaskPlusFuture()
    {
        return runnableTaskPlusFuture;
    }

    public void setTaskObj(ScheduleTask taskObj)
    {
        this.taskObj = taskObj;
    }

    public void setRunnableTaskPlusFuture(RunnableTaskPlusFuture runnableTaskPlusFuture)
    {
        this.runnableTaskPlusFuture = runnableTaskPlusFuture;
    }
}
