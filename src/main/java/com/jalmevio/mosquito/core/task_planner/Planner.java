/*
 * Runs a single scheduler thread that repeatedly polls every registered mailbox for its next
 * planned task and hands each task to the JS executor found through the module manager. Callers
 * register mailboxes by index and enqueue tasks, receiving an answer token that is attached to the
 * task. When a full pass finds no task and no mailbox awaiting an execution, the thread waits on a
 * shared monitor until a new task is added. The taskPending flag, guarded by that monitor, keeps a
 * task added during a pass from being missed.
 */
package com.jalmevio.mosquito.core.task_planner;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.planner.IMailBox;
import com.jalmevio.mosquito.core.module_manager.planner.IPlanner;
import com.jalmevio.mosquito.core.pojos.planner.PlannedTask;
import com.jalmevio.mosquito.core.pojos.planner.PlannerAnswerToken;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Planner extends Thread implements IPlanner {
    /**
     * Copy-on-write list, so the planner thread can iterate while other threads add mailboxes.
     */
    private List<MailBox> mailboxes;
    /**
     * Index lookup for the same mailboxes; addTask by index depends on it.
     */
    private Map<String, MailBox> mailboxesTree;
    
    private boolean canGoSleep;
    private final Object sleepingPill = new Object();
    private boolean isSleep;
    private boolean taskPending;
    
    public Planner() {
        this.mailboxes = new CopyOnWriteArrayList<MailBox>();
        this.mailboxesTree = new ConcurrentSkipListMap<String, MailBox>();
        // A default name such as "Thread-3" becomes "Planner-3".
        this.setName(this.getName().replaceAll("Thread", "Planner"));
    }

    @Override
    public void run() {
        while (true) {
            this.canGoSleep = true;
            for (MailBox _mailbox : this.mailboxes) {
                PlannedTask _task = _mailbox.step();
                if (_task != null) {
                    this.canGoSleep = false;
                    // The executor's result is stored in the mailbox, which then reports
                    // isOnExecution and keeps the planner awake.
                    _mailbox.insertExecution(ModuleManager.lookupForJSExecutor().addTask(Kit.fromPlanned2JSTask(_task)));
                }else{
                    // sleep only when no mailbox is still waiting for an answer
                    this.canGoSleep = this.canGoSleep && !_mailbox.isOnExecution();
                }
            }
            // Blocks only if the pass found nothing to do; the 1 ms sleep then paces the busy
            // loop.
            this.goSleep();
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {

            }
        }
    }
    
    /**
     * With a duplicate index the map keeps only the newest mailbox, but both stay in the polling
     * list.
     */
    public synchronized IMailBox addMailBox(String index) {
        MailBox mb = new MailBox(index);
        this.mailboxes.add(mb);
        this.mailboxesTree.put(index, mb);
        return mb;
    }
    
    public synchronized IMailBox getOrAddNewMailBox(String index) {
        MailBox mb = this.mailboxesTree.get(index);
        if (mb == null) {
            mb = new MailBox(index);
            this.mailboxes.add(mb);
            this.mailboxesTree.put(index, mb);
        }
        return mb;
    }
    
    private boolean verifyTask(PlannedTask task) {
        return true;
    }
    
    /**
     * Returns null when no mailbox has this index.
     */
    public PlannerAnswerToken addTask(String mailboxIndex, PlannedTask task) {
        if (this.mailboxesTree.containsKey(mailboxIndex)) {
            return this.addTask(this.mailboxesTree.get(mailboxIndex), task);
        }
        return null;
    }
    
    /**
     * The mailbox must be a MailBox instance, since it is cast before the task is queued.
     */
    public PlannerAnswerToken addTask(IMailBox mailbox, PlannedTask task) {
        PlannerAnswerToken out = new PlannerAnswerToken();
        if (this.verifyTask(task)) {
            task.setAnswerToken(out);
            ((MailBox)mailbox).addTask(task);
            this.wakeUp();
        }else{
            this.fastErrorFill(out);
        }
        return out;
    }
    
    private void fastErrorFill(PlannerAnswerToken in) {
        in.setAnswer(false);
        in.setData(null);
        in.setAnswerIsHere(true);
    }
    
    private void wakeUp() {
        synchronized(this.sleepingPill) {
            // Set even when awake, so a goSleep later in the same pass skips waiting.
            this.taskPending = true;
            if (this.isSleep) {
                System.out.println(this.getName() + " waiking up");
                this.isSleep = false;
                this.sleepingPill.notifyAll();
            }
        }
    }
    
    /**
     * The wait has no loop, so any notify or interrupt simply resumes polling; taskPending is
     * cleared on both paths.
     */
    private void goSleep() {
        synchronized(this.sleepingPill) {
            if (this.canGoSleep && !this.taskPending) {
                System.out.println(this.getName() + " goto sleep");
                this.canGoSleep = false;
                try {
                    this.isSleep = true;
                    this.sleepingPill.wait();
                } catch (InterruptedException e) {
                    
                }
            }
            this.taskPending = false;
        }
    }
}
