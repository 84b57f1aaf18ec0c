/*
 * Dispatcher thread that spreads queued commands across a fixed set of CmdContext workers, which
 * the constructor creates and starts. addTask attaches a fresh answer token, queues the command
 * and wakes the dispatcher. Each pass of run() visits every context and moves up to ten queued
 * commands into any free one. When a pass finds nothing to do, the dispatcher waits on
 * sleepingPill. stopModule sets a flag, and run() then stops itself and all contexts after a pass
 * that finds every context free and the queue empty.
 */
package com.jalmevio.mosquito.core.cmd_executor;

import com.jalmevio.mosquito.core.cmd_executor.scope.ScopeFactory;
import com.jalmevio.mosquito.core.cmd_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.logging.messages.NewCmdkMessage;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.ICmdExecutor;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;
import com.jalmevio.mosquito.core.pojos.cmd_executor.CmdExecutorAnswerToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CmdExecutor extends Thread implements ICmdExecutor{

    final static Logger log = LogManager.getLogger(CmdExecutor.class);

    /**
     * With a depth of 1, the recursive call made after an overdue command returns at once.
     */
    private static final int MAX_CMD_CONTEXT_STEP_RECURSION_DEPTH = 1;
    /**
     * Milliseconds a context may spend on one command before stopCurrentScript is called on it.
     */
    private static final int MAX_TIME_TASK_EXECUTING = 8000;
    /**
     * Upper bound on the commands moved into one free context in one visit.
     */
    private static final int CONTEXT_SHOVEL_SIZE = 10;

    private Queue<Cmd> pile;

    private List<CmdContext> cmdContexts;
    /**
     * Set at the start of each pass and cleared by any context that is busy or receives work. A
     * pass that leaves it true lets the dispatcher sleep or stop.
     */
    private boolean canGoSleep;
    private final Object sleepingPill = new Object();
    private boolean isSleep;
    private AtomicBoolean singleRunFlag = new AtomicBoolean(false);

    private volatile boolean orderToStop = false, working = true;

    private int cmdContextStepRecursion;
    private CmdContext cmdContext;

    private Set<Class<? extends BaseCommand>> setOfCommands;

    public CmdExecutor(int numOfCmdContexts)throws IllegalArgumentException {
        if(numOfCmdContexts <= 0)
            throw new IllegalArgumentException("numOfCmdContexts must be gt 0");
        IScopeFactory scopeFactory = new ScopeFactory();
        cmdContexts = new ArrayList<>(numOfCmdContexts);
        for(int i = 0; i < numOfCmdContexts; i++) {
            CmdContext cmdc = new CmdContext(scopeFactory);
            cmdContexts.add(cmdc);
            cmdc.start();
        }

        pile = new ConcurrentLinkedQueue<>();

        setOfCommands = new HashSet<>();

        setName(getName().replaceAll("Thread", "CommandExecutor"));

    }

    public void run(){
        log.info("Running CmdExecutor with {} threads", cmdContexts.size());
        // The compare-and-set lets the loop run only for the first call of run(); any later call
        // just logs and returns.
        if(singleRunFlag.compareAndSet(false, true)){
            while (working){
                canGoSleep = true;
                for(CmdContext cmdc : cmdContexts){
                    cmdContext = cmdc;
                    cmdContextStepRecursion = 0;
                    stepCurrentCmdContext();
                    cmdContext = null;
                }
                if(orderToStop)
                    checkCanStop();
                else
                    goSleep();
                try{
                    Thread.sleep(1);
                }catch (InterruptedException e){log.warn("CmdExecutor : run()", e);}
            }
        }
        log.info("Stopping CmdExecutor");
    }

    private void stepCurrentCmdContext(){
        if(cmdContextStepRecursion >= MAX_CMD_CONTEXT_STEP_RECURSION_DEPTH)
            return;
        if(cmdContext.isFree() == true){
            // The number of commands moved is min(10, queue size sampled now). With 3 queued this
            // moves 3; with 25 queued it moves 10 and leaves 15 for the next free context or pass.
            int pileSizeCache = pile.size();
            if(pileSizeCache > 0){
                canGoSleep = false;
                // The context is told not to sleep before it gets work, which wakes it if it is
                // waiting.
                cmdContext.giveOrderToSleep(false);
                int contextShovelSizeCache = CONTEXT_SHOVEL_SIZE;
                if(contextShovelSizeCache > pileSizeCache)
                    contextShovelSizeCache = pileSizeCache;
                for(int i = 0; i < contextShovelSizeCache; i++) {
                    Cmd cmd = pile.poll();
                    if (cmd == null)
                        return;
                    cmdContext.appendPile(cmd);
                }
                return;
            }else{
                // A free context with nothing queued is asked to wait until work arrives.
                cmdContext.giveOrderToSleep(true);
            }
        }else{
            canGoSleep = false;
            // This check runs only while the context is busy. A timestamp above 0 means a command
            // is running, since it is -1 after a command ends. A command counts as overdue after
            // 8000 ms or more.
            if(            cmdContext.getLastCmdExecutorTs() > 0  //contexts have ts = 0 on init.
                    &&     (System.currentTimeMillis() - cmdContext.getLastCmdExecutorTs()) >= MAX_TIME_TASK_EXECUTING){
                cmdContext.stopCurrentScript();
                cmdContextStepRecursion++;
                stepCurrentCmdContext();
            }
        }
    }

    @Override
    public CmdExecutorAnswerToken addTask(Cmd task) {
        log.info(new NewCmdkMessage(task));
        CmdExecutorAnswerToken out = new CmdExecutorAnswerToken();
        task.setAnswerToken(out);
        pile.add(task);
        wakeUp();
        return out;
    }

    /**
     * Notifies only when the dispatcher is actually waiting; goSleep sets isSleep under this same
     * lock.
     */
    private void wakeUp(){
        synchronized (sleepingPill){
            if(isSleep){
                isSleep = false;
                sleepingPill.notifyAll();
            }
        }
    }

    private void goSleep(){
        synchronized (sleepingPill){
            // The queue is rechecked under the lock, and addTask's wakeUp takes the same lock. A
            // task added before this check therefore prevents the wait, and one added after it is
            // followed by a notify.
            if(canGoSleep && pile.isEmpty() && !orderToStop){
                canGoSleep = false;
                try {
                    isSleep = true;
                    sleepingPill.wait();
                }catch (InterruptedException e){
                    log.warn("CmdExecutor : goSleep()", e);
                }
            }
        }
    }

    /**
     * Stops only after a pass in which every context was free and nothing was queued. Until then
     * run() keeps looping without sleeping, until the work drains.
     */
    private void checkCanStop(){
        if(canGoSleep){
            working = false;
            for(CmdContext cmdContext : cmdContexts){
                cmdContext.stopContext();
            }
        }
    }

    @Override
    public Set<Class<? extends BaseCommand>> getSetOfCommands() {
        return setOfCommands;
    }

    @Override
    public void stopModule() {
        log.info("Ordering CmdExecutor to stop");
        orderToStop = true;
        wakeUp();
    }
}
