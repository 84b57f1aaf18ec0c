/*
 * Builds equality filters over Rank records by officer flag, name, short name or description. The
 * constructor looks up the Rank criteria tool in the scope's transaction, and each method adds one
 * $eq condition and returns this tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;

public class RankListTool extends ListTool {

    /**
     * Throws ClassCastException unless the scope implements TransactionalScope.
     */
    public RankListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(Rank.class);
    }

    /**
     * Takes a primitive boolean, so the filter always compares isOfficer with true or false and
     * cannot ask for null.
     */
    public ListTool byIsOfficer(boolean isOfficer) {
        criteriaTool.byProperty("isOfficer", "$eq", isOfficer);
        return this;
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byShortName(String shortName) {
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    public ListTool byDescription(String description) {
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }
}
