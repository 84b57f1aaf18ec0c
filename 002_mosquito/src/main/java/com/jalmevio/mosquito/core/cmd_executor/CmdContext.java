/*
 * Worker thread that runs queued commands one at a time. CmdExecutor hands it commands through
 * appendPile, and run() polls its own queue. For each command it prepares the scope, calls
 * onBegin, run and onEnd, then fills the command's answer token; on any Throwable it fills the
 * token from onError instead. When the queue is empty the thread marks itself free and, if it has
 * been ordered to, waits on sleepingPill until giveOrderToSleep(false) or stopContext wakes it.
 */
package com.jalmevio.mosquito.core.cmd_executor;

import com.jalmevio.mosquito.core.cmd_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.logging.messages.CommandExecutedMessage;
import com.jalmevio.mosquito.core.logging.messages.ExecutingCommandMessage;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CmdContext extends Thread {

    final static Logger log = LogManager.getLogger(CmdContext.class);

    private Queue<Cmd> pile;
    private IScopeFactory scopeFactory;

    /**
     * Start time in ms of the running command, set to -1 once that command finishes and 0 before
     * the first command. CmdExecutor reads it to detect commands that run too long.
     */
    private volatile long lastCmdExecutorTs ;

    /**
     * Cleared by appendPile before the command is queued, and set again only by run() once it
     * finds the queue empty.
     */
    private volatile boolean isFree = true;

    private final Object sleepingPill = new Object();
    /**
     * Both flags are read and written only inside sleepingPill blocks.
     */
    private boolean orderToSleep, isSleep;

    private Cmd cmd;
    private volatile boolean working = true;

    public CmdContext(IScopeFactory scopeFactory) {
        this.scopeFactory = scopeFactory;
        pile = new ConcurrentLinkedQueue<>();
        setName(getName().replaceAll("Thread", "CommandContext"));
    }

    public void run(){
        log.info("Running {}", (Object)Thread.currentThread().getName());
        while(working){
            // A queued command is handled and the loop restarts at once without pausing; an empty
            // queue falls through to marking the context free.
            if (pile.size() > 0) {
                cmd = pile.poll();
                if (cmd != null) {
                    nextCommand();
                    cmd = null;
                    continue;
                }
            }
            isFree = true;
            goSleep();
            try {
                // The 1 ms pause keeps an idle context that was not told to sleep from spinning at
                // full speed.
                Thread.sleep(1);
            }catch (InterruptedException e){}
        }
        log.info("Stopping {}", (Object)Thread.currentThread().getName());
    }

    public void appendPile(Cmd task){
        isFree = false;
        pile.add(task);
    }

    public void stopCurrentScript(){
        //nothing.
    }

    public void giveOrderToSleep(boolean orderToSleep) {
        synchronized (sleepingPill) {
            this.orderToSleep = orderToSleep;
            if (orderToSleep == false && isSleep) {
                sleepingPill.notifyAll();
                isSleep = false;
            }
        }
    }

    private void goSleep(){
        synchronized (sleepingPill) {
            if (orderToSleep && !isSleep && working) {
                try {
                    // The order is used up when it takes effect, so each giveOrderToSleep(true)
                    // causes at most one wait. The working check keeps a stopped context from
                    // waiting.
                    orderToSleep = false;
                    isSleep = true;
                    sleepingPill.wait();
                } catch (InterruptedException e) {
                    log.warn("CmdContext : goSleep()", e);
                }
            }
        }
    }

    private void nextCommand(){
        lastCmdExecutorTs = System.currentTimeMillis();
        scopeFactory.prepareScope(cmd.getCommandInstance(), cmd.getArguments());
        try{
            log.info(new ExecutingCommandMessage(cmd.getCommandInstance().getName(),cmd.getCommandInstance().getClass().getName(), cmd.getArguments()));
            cmd.getCommandInstance().onBegin();
            cmd.getCommandInstance().run();
            cmd.getCommandInstance().onEnd();
            log.info(new CommandExecutedMessage(cmd.getCommandInstance().getClass().getName(), lastCmdExecutorTs));

            // The answer flag is set last, after answer, data and code, because waiters such as
            // Main poll that flag and then read the other fields.
            cmd.getAnswerToken().setAnswer(true);
            cmd.getAnswerToken().setData(cmd.getCommandInstance().getRequest().getResponseData());
            cmd.getAnswerToken().setCode(cmd.getCommandInstance().getRequest().getResponseCode());
            cmd.getAnswerToken().setAnswerIsHere(true);
        }catch (Throwable throwable){
            log.error("CmdContext : nextCommand()", throwable);
            currentCommandError(throwable, cmd.getCommandInstance());
        }

        lastCmdExecutorTs = -1;
    }

    /**
     * Marks the answer as failed, takes the data from the command's own onError result, and raises
     * the flag last, as the success path does.
     */
    private void currentCommandError(Throwable reason, BaseCommand command){
        cmd.getAnswerToken().setAnswer(false);
        cmd.getAnswerToken().setData(command.onError(reason));
        cmd.getAnswerToken().setAnswerIsHere(true);
    }

    /**
     * working is cleared under the lock that goSleep waits on, so a sleeping context is woken and
     * then leaves its loop.
     */
    public void stopContext(){
        log.info("Ordering {} to stop", (Object)Thread.currentThread().getName());
        synchronized (sleepingPill) {
            working = false;
            if (isSleep) {
                sleepingPill.notifyAll();
                isSleep = false;
            }
        }
    }

    public long getLastCmdExecutorTs() {
        return lastCmdExecutorTs;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isWorking() {
        return working;
    }
}
