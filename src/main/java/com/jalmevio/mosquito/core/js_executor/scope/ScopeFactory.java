/*
 * Builds the JavaScript global scope that business-logic scripts run in, chosen by a scope name.
 * getScope maps the name to a KnownScopes constant and creates a TransactionalScope over Rhino's
 * standard objects with a database proxy. It then binds the request, scheduler, JSON, system,
 * cached and stdout proxies into that same global object. Every proxy receives the same
 * BaseBusinessLogicScope, so they share its context and global object. Any name other than
 * "transactional" (in any case) ends in an exception.
 */
package com.jalmevio.mosquito.core.js_executor.scope;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.CachedFunctionsProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.JSONProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.MethodRequestProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.SchedulerProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.StdoutProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.SystemProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.PureDatabaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.js_executor.scope.interfaces.IScopeFactory;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ScopeFactory implements IScopeFactory {

    /**
     * Scope names accepted by getScope; lookup goes by constant name, so the string passed to the
     * constructor plays no part in selection.
     */
    enum KnownScopes {
        UNDEFINED("indefined"),
        TRANSACTIONAL("transactional");

        private String value;

        KnownScopes(String value){
            this.value = value;
        }

        public String toString() {
            return value;
        }
    }



    @Override
    public BaseBusinessLogicScope getScope(String forName, Context context, String[][] arguments, long id) throws IllegalArgumentException {
        // Enum.valueOf matches the upper-cased constant name, so "Transactional" selects
        // TRANSACTIONAL, while an unknown name throws IllegalArgumentException here, before the
        // switch; a null name throws NullPointerException on toUpperCase.
        KnownScopes scope = KnownScopes.valueOf(forName.toUpperCase());


        switch (scope){
            case TRANSACTIONAL:{
                // getTransactional must run first, because every add step below reads the global
                // object through bscope.getScope().
                BaseBusinessLogicScope _bscope = getTransactional(context);
                addMethodRequestAPI(_bscope, id, forName, arguments);
                addSchedulerAPI(_bscope);
                addJSON_API(_bscope);
                addSystemAPI(_bscope);
                addCachedFunctions(_bscope);
                addStdoutToBscope(_bscope);
                return _bscope;
            }
            case UNDEFINED:{
                throw new IllegalArgumentException("Undefined scope.");
            }
            // Reached only if a constant is added to KnownScopes without a case here.
            default:{

                throw new IllegalArgumentException("Don't know such scope.");
            }
        }


    }

    /**
     * initStandardObjects gives a fresh global object holding the built-in JavaScript classes; the
     * database proxy is built over the new scope before it is bound.
     */
    private BaseBusinessLogicScope getTransactional(Context context) {
        Scriptable out = context.initStandardObjects();
        BaseBusinessLogicScope bscope = new TransactionalScope(out, context);
        BaseJSProxyAPI dbAPI = new PureDatabaseJSProxyAPI(bscope);
        final Object wrappedModule = Context.javaToJS(dbAPI, out);
        // putConstProperty defines a read-only constant, so scripts cannot replace the binding;
        // each add method below binds its proxy the same way.
        ScriptableObject.putConstProperty(out, "database", wrappedModule);
        return bscope;
    }

    private void addMethodRequestAPI(BaseBusinessLogicScope bscope, long id, String scopeName, String[][] arguments){
        MethodRequestProxyAPI reqAPI = new MethodRequestProxyAPI(bscope, arguments);
        final Object wrappedModule = Context.javaToJS(reqAPI, bscope.getScope());
        ScriptableObject.putConstProperty(bscope.getScope(), "request", wrappedModule);
        // The scope keeps the same instance that scripts see as "request".
        bscope.setRequestAPI(reqAPI);
    }

    private void addSchedulerAPI(BaseBusinessLogicScope bscope){
        SchedulerProxyAPI scheAPI = new SchedulerProxyAPI(bscope);
        final Object wrappedModule = Context.javaToJS(scheAPI, bscope.getScope());
        ScriptableObject.putConstProperty(bscope.getScope(), "scheduler", wrappedModule);
    }

    private void addJSON_API(BaseBusinessLogicScope bscope){
        // The standard JSON object from initStandardObjects is removed first, so the proxy takes
        // over the JSON name.
        ScriptableObject.deleteProperty(bscope.getScope(), "JSON");
        JSONProxyAPI jsonAPI = new JSONProxyAPI(bscope);
        final Object wrappedModule = Context.javaToJS(jsonAPI, bscope.getScope());
        ScriptableObject.putConstProperty(bscope.getScope(), "JSON", wrappedModule);
    }

    private void addSystemAPI(BaseBusinessLogicScope bscope){
        SystemProxyAPI sysAPI = new SystemProxyAPI(bscope);
        final Object wrappedModule = Context.javaToJS(sysAPI, bscope.getScope());
        ScriptableObject.putConstProperty(bscope.getScope(), "system", wrappedModule);
    }

    private void addCachedFunctions(BaseBusinessLogicScope bscope){
        CachedFunctionsProxyAPI sysAPI = new CachedFunctionsProxyAPI(bscope);
        final Object wrappedModule = Context.javaToJS(sysAPI, bscope.getScope());
        ScriptableObject.putConstProperty(bscope.getScope(), "cached", wrappedModule);
    }



    private void addStdoutToBscope(BaseBusinessLogicScope bscope) {
        StdoutProxyAPI stdoutAPI = new StdoutProxyAPI(bscope);
        final Object wrappedModule = Context.javaToJS(stdoutAPI, bscope.getScope());
        ScriptableObject.putConstProperty(bscope.getScope(), "stdout", wrappedModule);
    }
}
