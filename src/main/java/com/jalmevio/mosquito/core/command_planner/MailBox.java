package com.jalmevio.mosquito.core.command_planner;

import com.jalmevio.mosquito.core.module_manager.planner.IMailBox;
import com.jalmevio.mosquito.core.pojos.cmd_executor.CmdExecutorAnswerToken;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Сущность ячейки планировщика. Реализация.
 * Данная ячейка является очередью задач на выполнение; задачи ячейки выполняются по одной.
 *
 *
 * Facade for task queue.
 */

public class MailBox implements IMailBox {
    /**
     * A concurrent queue, because Planner.addTask enqueues from the caller's thread while the
     * planner thread polls in step.
     */
    private Queue<PlannedCommand> tasks;
    private String index;

    private boolean onExecution;
    private CmdExecutorAnswerToken executorAnswerToken;
    private PlannerAnswerToken plannerAnswer;
    private Runnable currentOnFinish;

    public MailBox(String index) {
        this.index = index;
        tasks = new ConcurrentLinkedQueue<>();
    }

    public void addTask(PlannedCommand task) {
        tasks.add(task);
    }

    /**
     * Each call moves the mailbox one state forward. When idle, it polls one task, marks itself
     * busy and returns it. When busy, it waits for the executor token, passes the result on and
     * frees itself. Null means nothing new to run.
     */
    public PlannedCommand step() { //Возвращает следующую задачу из очереди, если ячейка свободна.
        if (onExecution) { //Ждём, пока исполнитель вернёт ответ.
            if (executorAnswerToken != null) { //Claimer extract answer for planner.
                if (executorAnswerToken.getAnswerIsHere()) { //Перенос ответа исполнителя в токен планировщика
                    plannerAnswer.setAnswer(executorAnswerToken.getAnswer());
                    plannerAnswer.setData(executorAnswerToken.getData());
                    plannerAnswer.setCode(executorAnswerToken.getCode());
                    // answerIsHere is copied after answer, data and code, so those fields are
                    // filled before the flag is set.
                    plannerAnswer.setAnswerIsHere(executorAnswerToken.getAnswerIsHere()); //Выставляется то что нам присылает экзекутор.
                    if (currentOnFinish != null) { //Вызываем обработчик завершения задачи, если он задан
                        currentOnFinish.run();
                        currentOnFinish = null;
                    }
                    executorAnswerToken = null;
                    plannerAnswer = null;
                    onExecution = false;
                }
            } else { //In some unexpected errors we must force eliminate executor.
                plannerAnswer.setAnswer(false); //Задача завершается неуспешно и без данных
                plannerAnswer.setData(null);
                plannerAnswer.setAnswerIsHere(true);
                if (currentOnFinish != null) { //Failed tasks also answer their caller.
                    currentOnFinish.run();
                    currentOnFinish = null;
                }
                plannerAnswer = null;
                onExecution = false;
            }
        } else {
            PlannedCommand task = tasks.poll();
            if (task != null) {
                plannerAnswer = task.getAnswerToken();
                currentOnFinish = task.getOnFinish();
                onExecution = true;
                return task;
            }
        }
        return null;
    }

    /**
     * Must be called before the next step on this mailbox; otherwise step fails the task.
     */
    public void insertExecution(CmdExecutorAnswerToken executorAnswer) {
        executorAnswerToken = executorAnswer;
    }

    public boolean isOnExecution() {
        return onExecution;
    }

    public String getIndex() {
        return index;
    }
}
