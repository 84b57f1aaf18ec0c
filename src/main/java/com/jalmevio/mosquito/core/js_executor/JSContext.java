/*
 * Worker thread that runs queued JSTask scripts one at a time in its own Rhino Context, which is
 * entered on this thread in run. JSExecutor feeds it through appendPile, and every task's outcome
 * goes to that task's answer token. isFree is cleared and set again under freeLock.
 * giveOrderToSleep and goSleep let the executor park an idle worker on sleepingPill and wake it
 * later.
 */
package com.jalmevio.mosquito.core.js_executor;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.js_executor.scope.interfaces.IScopeFactory;
import com.jalmevio.mosquito.core.pojos.js_executor.JSTask;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.mozilla.javascript.ClassShutter;
import org.mozilla.javascript.Context;

public class JSContext extends Thread {

    private Context context;
    private Queue<JSTask> pile;
    private IScopeFactory scopeFactory;

    private long lastJSExecutorTs;
    /**
     * Volatile because the executor thread reads it without taking freeLock.
     */
    private volatile boolean isFree;
    private final Object freeLock = new Object();

    private final Object sleepingPill = new Object();
    private boolean orderToSleep;
    private boolean isSleep;


    private JSTask _jsTask;
    /**
     * Scripts finished so far, counting failures; JSExecutor.debug prints it.
     */
    public long _executedScripts;

    public JSContext(IScopeFactory scopeFactory) {
        this.scopeFactory = scopeFactory;
        pile = new ConcurrentLinkedQueue<JSTask>();
        isFree = true;
    }

    /**
     * Must run on the worker thread, because Context.enter binds the Context to the calling
     * thread; run calls it first.
     */
    private void init() {
        context = Context.enter();
        // A SecurityException from setClassShutter is swallowed, and the loop starts either way.
        try {
            context.setClassShutter(new ClassShutter() {
                @Override
                public boolean visibleToScripts(String fullClassName) {
                    // Scripts reach Java only through the scope's proxies: the project's classes and
                    // the value and collection types that the proxies hand back.
                    return fullClassName.startsWith("com.jalmevio.mosquito.")
                            || fullClassName.startsWith("com.google.gson.")
                            || fullClassName.startsWith("org.joda.time.")
                            || fullClassName.startsWith("java.util.")
                            || fullClassName.matches("java\\.lang\\.(String|Boolean|Character|Number|Byte|Short|Integer|Long|Float|Double)");
                }
            });
        } catch (SecurityException e) {
        }

        // For example "Thread-3" becomes "JSContext-3".
        this.setName(this.getName().replaceAll("Thread", "JSContext"));
    }

    @Override
    public void run() {
        init();
        while (true) {
            // Tasks run back to back; continue skips the free flag and the sleep while work
            // remains.
            if (pile.size() > 0) {
                _jsTask = pile.poll();
                if (_jsTask != null) {
                    nextScript();
                    _jsTask = null;
                    continue;
                }
            }
            // The empty check and the flag share freeLock with appendPile, so a task added at that
            // moment cannot leave the worker marked free.
            synchronized (freeLock) {
                if (pile.isEmpty()) isFree = true;
            }
            // Parks only if the executor ordered it; otherwise the loop polls the queue every
            // millisecond.
            goSleep();
            try {
                sleep(1);
            } catch (InterruptedException e) {
            }
        }

    }

    public void appendPile(JSTask task) {
        synchronized (freeLock) {
            isFree = false;
            pile.add(task);
        }
    }

    public void stopCurrentScript() {

    }
    
    /**
     * true only records the order, and the thread parks at its next idle pass. false cancels a
     * pending order and also notifies the thread if it is already parked.
     */
    public void giveOrderToSleep(boolean orderToSleep){
        synchronized (sleepingPill) {
            this.orderToSleep = orderToSleep;
            if(!orderToSleep && isSleep){
                System.out.println(this.getName()+" waiking up");
                sleepingPill.notifyAll();
                isSleep = false;
            }
        }
    }
    
    private void goSleep(){
        synchronized (sleepingPill) {
            // The order is cleared before waiting, so one order parks the thread once; isSleep
            // stays true until giveOrderToSleep(false) resets it.
            if(orderToSleep && !isSleep){
                try{
                    System.out.println(this.getName()+" goto sleep");
                    orderToSleep = false;
                    isSleep=true;
                    sleepingPill.wait();
                }catch (InterruptedException e) {}
            }
        }
    }

    /**
     * A nonzero timestamp marks a running script for the executor's time limit.
     */
    private void nextScript() {
        lastJSExecutorTs = System.currentTimeMillis();

        BaseBusinessLogicScope bscope = null;

        try {
            // The scope is built from the task's scope name, this Context, its arguments and its
            // author, then wrapped by onBeginScope and onEndScope around the evaluation.
            bscope = scopeFactory.getScope(_jsTask.getScope(), context, _jsTask.getArguments(), _jsTask.getAuthor());

            bscope.onBeginScope();

            context.evaluateString(bscope.getScope(), _jsTask.getScript(), _jsTask.getScriptName(), 1, null);

            bscope.onEndScope();

            // setAnswerIsHere comes last, so a reader polling it finds answer and data already
            // filled.
            _jsTask.getAnswerToken().setAnswer(true);
            // The response object is serialised to JSON at most five levels deep.
            _jsTask.getAnswerToken().setData(Kit.jsonObjectFromJSObject(bscope.getRequestAPI().getResponseData(), 5));    // 5 - deep of serialing js object
            _jsTask.getAnswerToken().setAnswerIsHere(true);
        } catch (Throwable throwable) {
            currentScriptError(throwable,bscope);
        }

        _executedScripts++;
        // -1 marks the worker as idle, and the executor's timeout check requires a value above 0.
        lastJSExecutorTs = -1;
    }

    /**
     * If the scope factory itself failed, bscope is null and the answer carries no data; otherwise
     * the scope turns the error into the payload.
     */
    private void currentScriptError(Throwable reason, BaseBusinessLogicScope bscope) {
        _jsTask.getAnswerToken().setAnswer(false);
        _jsTask.getAnswerToken().setData(bscope == null ? null : bscope.onScopeError(reason));
        _jsTask.getAnswerToken().setAnswerIsHere(true);
    }



    // getters


    public long getLastJSExecutorTs() {
        return lastJSExecutorTs;
    }

    public boolean isFree() {
        return isFree;
    }
    
    
    
    
}
