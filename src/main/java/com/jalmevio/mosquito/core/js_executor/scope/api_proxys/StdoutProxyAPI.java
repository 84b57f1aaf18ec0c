/*
 * Gives scripts print and println that write straight to the JVM's System.out, adding nothing of
 * their own; PrintStream prints a null string as "null".
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

public class StdoutProxyAPI extends BaseJSProxyAPI {
    public StdoutProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    public void print(String wut){
        System.out.print(wut);
    }

    public void println(String wut){
        System.out.println(wut);
    }
}
