/*
 * Lets scripts fetch a cached Rhino function by name: func looks the name up in
 * SimpleMethodCache.name_index and checks the entry with requireCached before calling getFunction,
 * so an unknown name fails with a message.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.cache.of.simple_methods.SimpleMethodCache;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

import org.mozilla.javascript.Function;

public class CachedFunctionsProxyAPI extends BaseJSProxyAPI {
    public CachedFunctionsProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    /**
     * Returns the Rhino Function that SimpleMethodCache.name_index holds under the given name.
     */
    public Function func(String name){
        return requireCached(SimpleMethodCache.name_index.get(name), name).getFunction();
    }

    /**
     * A null lookup result means no entry under that name, so it throws IllegalArgumentException
     * naming it; otherwise it passes the value back unchanged.
     */
    private static <T> T requireCached(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("No cached function named: " + name);
        }
        return value;
    }
}
