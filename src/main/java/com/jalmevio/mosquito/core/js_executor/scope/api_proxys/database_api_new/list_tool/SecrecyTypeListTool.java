/*
 * Adds equality filters for SecrecyType records by name, short name or the singleNumeration flag.
 * They go to a criteria tool that the constructor looks up for SecrecyType in the scope's
 * transaction, and each method returns this tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;

public class SecrecyTypeListTool extends ListTool {

    /**
     * The scope has to implement TransactionalScope, or the cast throws ClassCastException.
     */
    public SecrecyTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(SecrecyType.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byShortName(String shortName) {
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    /**
     * The argument is a primitive boolean, so only true or false can be matched here.
     */
    public ListTool bySingleNumeration(boolean singleNumeration) {
        criteriaTool.byProperty("singleNumeration", "$eq", singleNumeration);
        return this;
    }
}
