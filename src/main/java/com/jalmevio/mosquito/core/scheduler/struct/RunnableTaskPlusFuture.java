/*
 * Pairs a runnable task with the ScheduledFuture for its scheduled run. The fields are mutable, so
 * either half can be replaced in place. Any queue or map holding this object then sees the new
 * value.
 */
package com.jalmevio.mosquito.core.scheduler.struct;

import com.jalmevio.mosquito.core.scheduler.runnables.task.base.RunnableTaskBase;

import java.util.concurrent.ScheduledFuture;

public class RunnableTaskPlusFuture {
    private RunnableTaskBase runnableTask;
    /**
     * Raw ScheduledFuture type: the result type of the scheduled run is not tracked here.
     */
    private ScheduledFuture future;

    public RunnableTaskPlusFuture(RunnableTaskBase runnableTask, ScheduledFuture future) {
        this.runnableTask = runnableTask;
        this.future = future;
    }

    public RunnableTaskBase getRunnableTask() {
        return runnableTask;
    }

    public ScheduledFuture getFuture() {
        return future;
    }

    public void setRunnableTask(RunnableTaskBase runnableTask) {
        this.runnableTask = runnableTask;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }
}
