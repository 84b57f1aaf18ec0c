/*
 * Dispatcher thread that owns a fixed set of JSContext workers, started in the constructor, plus a
 * queue of pending tasks. addTask attaches a new answer token, queues the task and wakes the
 * dispatcher, and the caller keeps the token for the result. Each pass of run visits every worker:
 * a free one receives up to contextShovelSize tasks or is told to sleep when the queue is empty,
 * while a busy one is checked against the time limit. After a pass with no work and an empty
 * queue, the dispatcher waits on sleepingPill until the next addTask.
 */
package com.jalmevio.mosquito.core.js_executor;

import com.jalmevio.mosquito.core.js_executor.scope.ScopeFactory;
import com.jalmevio.mosquito.core.js_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.module_manager.js_executor.IJSExecutor;
import com.jalmevio.mosquito.core.pojos.js_executor.JSExecutorAnswerToken;
import com.jalmevio.mosquito.core.pojos.js_executor.JSTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JSExecutor
    extends Thread
    implements IJSExecutor {

    private boolean isInitialized = false;
    private boolean isRunning = false;

    /**
     * Milliseconds, compared with the elapsed wall-clock time since a worker started its script.
     */
    private int maxTimeTaskExecuting = 8000;
    /**
     * With 1, the timeout branch recurses at most once per worker per pass: the first call runs at
     * 0, the branch raises the count to 1, and the nested call returns at once.
     */
    private int maxJsContextStepRecursionDepth = 1;

    private IScopeFactory scopeFactory;
    private Queue<JSTask> pile;
    private List<JSContext> jsContexts;
    /**
     * Starts at 0; until setContextShovelSize gives a positive value, free workers receive no
     * tasks.
     */
    private int contextShovelSize;
    /**
     * Set true at the start of each pass and cleared by any busy worker or queued task, so it is
     * true only after an idle pass.
     */
    private boolean canGoSleep;

    private final Object sleepingPill = new Object();
    private boolean isSleep;


    // iterators

    private int _i;
    private int _contextShovelSizeCache;
    private int _pileSizeCache;
    private int _jsContextStepRecursion;
    private Iterator<JSContext> _jsContextsIterator;
    private JSContext _jsContext;
    private JSTask _jsTask;


    public JSExecutor(int numOfJsContexts) throws IllegalArgumentException {

        // Zero or negative counts are rejected before any worker exists.
        if (numOfJsContexts <= 0) {
            throw new IllegalArgumentException("numOfJsContexts must be gt 0");
        }

        scopeFactory = new ScopeFactory();

        jsContexts = new ArrayList<JSContext>(numOfJsContexts);
        JSContext jsc;
        for (int i = 0; i < numOfJsContexts; i++) {
            // All workers share one ScopeFactory, and each starts at once, idling until it is fed.
            jsc = new JSContext(scopeFactory);

            jsContexts.add(jsc);

            jsc.start();
        }

        pile = new ConcurrentLinkedQueue<JSTask>();

        this.setName(this.getName().replaceAll("Thread", "JSExecutor"));

        isInitialized = true;
    }


    @Override
    public void run() {
        if (!isInitialized) {
            return;
        }

        canGoSleep = false;
        isRunning = true;

        while (true) {
            canGoSleep = true;

            _jsContextsIterator = jsContexts.iterator();

            while (_jsContextsIterator.hasNext()) {
                _jsContext = _jsContextsIterator.next();
                _jsContextStepRecursion = 0;
                stepCurrentJsContext();
                _jsContext = null;
            }

            goSleep();

            try {
                sleep(1);
            } catch (InterruptedException e) {}
        }
    }


    private void stepCurrentJsContext() {
        if (_jsContextStepRecursion >= maxJsContextStepRecursionDepth) {
            return;
        }


        if (_jsContext.isFree()) {

            _pileSizeCache = pile.size();

            if (_pileSizeCache > 0) {

                canGoSleep = false;
                
                // The worker is woken before it is filled, which also cancels any sleep order not
                // yet carried out.
                _jsContext.giveOrderToSleep(false);

                _contextShovelSizeCache = contextShovelSize; // cache values

                // Example: shovel 10 and 3 queued moves 3; shovel 2 and 5 queued moves 2, and the
                // rest wait for another free worker or the next pass.
                if (_contextShovelSizeCache > _pileSizeCache) {
                    _contextShovelSizeCache = _pileSizeCache;
                }

                for (_i = 0; _i < _contextShovelSizeCache; _i++) {
                    _jsTask = pile.poll();
                    if (_jsTask != null) {
                        _jsContext.appendPile(_jsTask);
                    }
                }

                _jsTask = null;
                
            } else {
                // An empty queue orders a free worker to park at its next idle pass.
                _jsContext.giveOrderToSleep(true);
            }

        } else {

            canGoSleep = false;

            // Only a running script is timed (timestamp above 0); a start at 1000 ms checked at
            // 9000 ms gives 8000, which meets the limit.
            if (_jsContext.getLastJSExecutorTs() > 0 && (System.currentTimeMillis() - _jsContext.getLastJSExecutorTs()) >= maxTimeTaskExecuting) {
                _jsContext.stopCurrentScript();
                _jsContextStepRecursion++;
                stepCurrentJsContext();
            }
        }

    }


    // methods

    public void debug() {
        // Prints each worker's name with its count of finished scripts.
        for (JSContext _jsContext_ : jsContexts) {
            System.out.println(_jsContext_.getName() + " : " + _jsContext_._executedScripts + " executed");
        }
    }


    @Override
    public JSExecutorAnswerToken addTask(JSTask task) {
        JSExecutorAnswerToken out = new JSExecutorAnswerToken();
        task.setAnswerToken(out);
        pile.add(task);

        wakeUp();

        return out;
    }

    private void wakeUp() {
        synchronized (sleepingPill) {
            // Notifies only if the dispatcher is actually parked, so most calls just take and
            // release the lock.
            if (isSleep) {
                System.out.println(this.getName()+" waiking up");
                isSleep = false;
                sleepingPill.notifyAll();
            }
        }
    }

    private void goSleep() {
        synchronized (sleepingPill) {
            // The check and the wait share sleepingPill with wakeUp, so a task added after the
            // check still finds isSleep set and triggers the notify.
            if (canGoSleep && pile.isEmpty()) {
                System.out.println(this.getName()+" goto sleep");
                canGoSleep = false;
                try {
                    isSleep = true;
                    sleepingPill.wait();
                } catch (InterruptedException e) {}
            }
        }
    }

    private void emergencyAwakening() {
        isSleep = false;
    }


    // Setters & getters  --------------------------------------------------------------------------------------------

    public int getContextShovelSize() {
        return contextShovelSize;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public boolean isRunning() {
        return isRunning;
    }


    public void setContextShovelSize(int contextShovelSize) {
        this.contextShovelSize = contextShovelSize;
    }

}
