/*
 * Lets scripts register and control scheduled calls of a BMethod through the scheduler that
 * ModuleManager.lookupForScheduler returns. Each add method checks its arguments and unwraps the
 * BMethod from its ORMResourceWrapper. It then converts the script's argument object into a map of
 * strings and passes everything along with the scope's transactional session. Validation failures
 * throw JSRuntimeError with code 228 for a missing value and 229 for a wrong resource type. An
 * IllegalArgumentException from the scheduler is rethrown as code 1337, keeping the cause and its
 * message.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.utils.Kit;

import org.mozilla.javascript.NativeObject;

public class SchedulerProxyAPI extends BaseJSProxyAPI {
    public SchedulerProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    /**
     * Registers a task that calls bmethod once at callTs. The checks run in order, so a null name
     * is reported before a null bmethod, and getOrmResource is called only after bmethod is known
     * to be non-null.
     */
    public void addSingleCallTask(String name, ORMResourceWrapper bmethod, long callTs, NativeObject arguments) throws JSRuntimeError {
        if(name == null) throw new JSRuntimeError().init("Argument name must be non null", 228);
        if(bmethod == null) throw new JSRuntimeError().init("Argument bmethod must be non null", 228);
        if(arguments == null) throw new JSRuntimeError().init("Argument arguments must be non null", 228);
        if(bmethod.getOrmResource() == null) throw new JSRuntimeError().init("Resource of bmethod must be non null", 228);
        // This test guards the cast below, so a wrapper holding any other ORM resource gets code
        // 229 instead of a ClassCastException.
        if( !(bmethod.getOrmResource() instanceof BMethod)) throw new JSRuntimeError().init("Resource of bmethod must be instance of BMethod", 229);
        try {
            // addTaskSingle takes the BMethod before the timestamp, while the interval variants
            // below take startFromTs before the BMethod.
            ModuleManager.lookupForScheduler().addTaskSingle(
                    name,
                    (BMethod) bmethod.getOrmResource(),
                    callTs,
                    Kit.mapOfStringsFromJSObject(arguments),
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is converted; other runtime exceptions from the
            // scheduler propagate unchanged.
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    /**
     * Registers a repeating task that starts at startFromTs, with intervalMs between calls and no
     * end bound. Validation and error mapping match addSingleCallTask.
     */
    public void addIntervalCallTask(String name, ORMResourceWrapper bmethod, long startFromTs, long intervalMs, NativeObject arguments) throws JSRuntimeError {
        if(name == null) throw new JSRuntimeError().init("Argument name must be non null", 228);
        if(bmethod == null) throw new JSRuntimeError().init("Argument bmethod must be non null", 228);
        if(arguments == null) throw new JSRuntimeError().init("Argument arguments must be non null", 228);
        if(bmethod.getOrmResource() == null) throw new JSRuntimeError().init("Resource of bmethod must be non null", 228);
        if( !(bmethod.getOrmResource() instanceof BMethod)) throw new JSRuntimeError().init("Resource of bmethod must be instance of BMethod", 229);
        try {
            ModuleManager.lookupForScheduler().addTaskInterval(
                    name,
                    startFromTs,
                    (BMethod) bmethod.getOrmResource(),
                    intervalMs,
                    Kit.mapOfStringsFromJSObject(arguments),
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    /**
     * Same as addIntervalCallTask, but also passes beforeTs to addTaskIntervalLimited, right after
     * intervalMs.
     */
    public void addIntervalLimitedCallTask(String name, ORMResourceWrapper bmethod, long startFromTs, long intervalMs, long beforeTs, NativeObject arguments) throws JSRuntimeError {
        if(name == null) throw new JSRuntimeError().init("Argument name must be non null", 228);
        if(bmethod == null) throw new JSRuntimeError().init("Argument bmethod must be non null", 228);
        if(arguments == null) throw new JSRuntimeError().init("Argument arguments must be non null", 228);
        if(bmethod.getOrmResource() == null) throw new JSRuntimeError().init("Resource of bmethod must be non null", 228);
        if( !(bmethod.getOrmResource() instanceof BMethod)) throw new JSRuntimeError().init("Resource of bmethod must be instance of BMethod", 229);
        try {
            ModuleManager.lookupForScheduler().addTaskIntervalLimited(
                    name,
                    startFromTs,
                    (BMethod) bmethod.getOrmResource(),
                    intervalMs,
                    beforeTs,
                    Kit.mapOfStringsFromJSObject(arguments),
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    /**
     * Same as addIntervalCallTask, but also passes the int callsMax to addTaskIntervalFixed, right
     * after intervalMs.
     */
    public void addIntervalFixedCallTask(String name, ORMResourceWrapper bmethod, long startFromTs, long intervalMs, int callsMax, NativeObject arguments) throws JSRuntimeError {
        if(name == null) throw new JSRuntimeError().init("Argument name must be non null", 228);
        if(bmethod == null) throw new JSRuntimeError().init("Argument bmethod must be non null", 228);
        if(arguments == null) throw new JSRuntimeError().init("Argument arguments must be non null", 228);
        if(bmethod.getOrmResource() == null) throw new JSRuntimeError().init("Resource of bmethod must be non null", 228);
        if( !(bmethod.getOrmResource() instanceof BMethod)) throw new JSRuntimeError().init("Resource of bmethod must be instance of BMethod", 229);
        try {
            ModuleManager.lookupForScheduler().addTaskIntervalFixed(
                    name,
                    startFromTs,
                    (BMethod) bmethod.getOrmResource(),
                    intervalMs,
                    callsMax,
                    Kit.mapOfStringsFromJSObject(arguments),
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    /**
     * Only the name is checked here; whether a task of that name exists is left to the scheduler,
     * whose IllegalArgumentException becomes code 1337.
     */
    public void interruptTask(String taskName) throws JSRuntimeError {
        if(taskName == null) throw new JSRuntimeError().init("Argument taskName must be non null", 228);
        try {
            ModuleManager.lookupForScheduler().interruptTask(
                    taskName,
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    /**
     * As in interruptTask, the name is the only key, and it is passed with the current session.
     */
    public void pauseTask(String taskName) throws JSRuntimeError {
        if(taskName == null) throw new JSRuntimeError().init("Argument taskName must be non null", 228);
        try {
            ModuleManager.lookupForScheduler().pauseTask(
                    taskName,
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    public void unpauseTask(String taskName) throws JSRuntimeError {
        if(taskName == null) throw new JSRuntimeError().init("Argument taskName must be non null", 228);
        try {
            ModuleManager.lookupForScheduler().unpauseTask(
                    taskName,
                    getSessShort()
            );
        } catch (IllegalArgumentException e) {
            throw new JSRuntimeError(e).init("Illegal argument(s): " + e.getMessage(), 1337);
        }
    }

    private ISeamlessSession getSessShort(){
        // The cast makes these methods work only on a TransactionalScope, which is the only kind
        // ScopeFactory builds; a scope of any other class makes each call fail with
        // ClassCastException.
        return ((TransactionalScope)businessLogicScope).getOrStartTransaction();
    }
}
