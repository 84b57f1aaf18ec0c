/*
 * Queues planned tasks for one index and hands them out one at a time through step, which a driver
 * calls repeatedly. While a task runs, step only watches the executor's answer token, and once it
 * is flagged, step copies it into the task's planner token so the submitter sees the result.
 * insertExecution must be called after step returns a task and before the next step, because the
 * running branch reads the executor token.
 */
package com.jalmevio.mosquito.core.task_planner;

import com.jalmevio.mosquito.core.module_manager.planner.IMailBox;
import com.jalmevio.mosquito.core.pojos.js_executor.JSExecutorAnswerToken;
import com.jalmevio.mosquito.core.pojos.planner.PlannedTask;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MailBox implements IMailBox {
    private Queue<PlannedTask> tasks;
    private String index;
    
    private boolean onExecution;
    private JSExecutorAnswerToken executorAnswerToken;
    private PlannerAnswerToken plannerAnswer;
    
    private PlannedTask _task;
    
    public MailBox(String index) {
        this.index = index;
        this.tasks = new ConcurrentLinkedQueue<PlannedTask>();
    }
    
    public void addTask(PlannedTask task) {
        this.tasks.add(task);
    }
    
    public PlannedTask step() {
        if (this.onExecution) {
            // Until the executor flags its answer, each call returns null and the task stays
            // running.
            if (this.executorAnswerToken.getAnswerIsHere()) {
                this.plannerAnswer.setAnswer(this.executorAnswerToken.getAnswer());
                this.plannerAnswer.setData(this.executorAnswerToken.getData());
                // The flag is copied last, so the planner token reports an answer only after
                // answer and data are already set.
                this.plannerAnswer.setAnswerIsHere(this.executorAnswerToken.getAnswerIsHere());
                this.executorAnswerToken = null;
                this.plannerAnswer = null;
                this.onExecution = false;
            }
            return null;
        }
        // poll returns null on an empty queue, so the mailbox stays idle and step returns null.
        this._task = this.tasks.poll();
        if (this._task != null) {
            this.plannerAnswer = this._task.getAnswerToken();
            this.onExecution = true;
            return this._task;
        }
        return null;
    }
    
    public void insertExecution(JSExecutorAnswerToken executorAnswer) {
        this.executorAnswerToken = executorAnswer;
    }
    
    public boolean isOnExecution() {
        return this.onExecution;
    }
    
    public String getIndex() {
        return this.index;
    }
}
