/*
 * Builds equality filters over UrgencyType records by name or short name. Each is added to the
 * criteria tool that the constructor looks up for UrgencyType in the scope's transaction, and each
 * method returns this tool for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;

public class UrgencyTypeListTool extends ListTool {

    public UrgencyTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(UrgencyType.class);
    }

    /**
     * The return type is ListTool, so Java callers chaining byShortName next need a cast. Name
     * matching uses $eq, not a pattern.
     */
    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byShortName(String shortName) {
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }
}
