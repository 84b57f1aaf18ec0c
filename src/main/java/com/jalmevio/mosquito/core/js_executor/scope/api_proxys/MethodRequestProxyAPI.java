/*
 * Holds the string arguments of one request for a script, which ScopeFactory exposes as the global
 * "request", along with a response object the script can set. The constructor copies the pairs
 * into a map that getArgument, putArgumet and argumentsCount then read and change.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSLogicError;
import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.NativeObject;

public class MethodRequestProxyAPI extends BaseJSProxyAPI {

    private long authorID;
    private String scopeName;
    private Map<String, String> args;
    private NativeObject responseData;

    public MethodRequestProxyAPI(BaseBusinessLogicScope businessLogicScope, String[][] baseArguments) {
        super(businessLogicScope);
        args = new HashMap<>(baseArguments.length);
        // Each row is read as [key, value], so a row shorter than two elements throws
        // ArrayIndexOutOfBoundsException. Rows with a null key or value are dropped, and a
        // repeated key keeps its last value.
        for (int i = 0; i < baseArguments.length; i++) {
            String k  = baseArguments[i][0];
            String v  = baseArguments[i][1];
            if(k != null && v != null) args.put(k,v);
        }
    }


    /**
     * Always throws, carrying the script's error object inside JSLogicError.
     */
    public void endUpWithRuntimeError(NativeObject error) throws JSLogicError {
        throw new JSLogicError(error);
    }

    public String getArgument(String byName){
        // Returns null for a name that was never stored.
        return args.get(byName);
    }

    public void putArgumet(String byName, String value) throws JSRuntimeError {
        if(byName == null) throw new JSRuntimeError().init("Name of argument must be non-null.", 345);
        if(value == null) throw new JSRuntimeError().init("Value of argument must be non-null, stupid.", 346);
        args.put(byName, value);
    }


    public int argumentsCount(){
        return  args.size();
    }


    public NativeObject getResponseData() {
        return responseData;
    }

    public long getAuthorID() {
        return authorID;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setResponseData(NativeObject responseData) {
        this.responseData = responseData;
    }
}
