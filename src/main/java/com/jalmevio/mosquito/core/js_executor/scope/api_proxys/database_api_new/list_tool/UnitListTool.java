/*
 * Filters Unit records by two boolean flags, ownNumeration and isLegal. Each is added as an $eq
 * condition to the criteria tool the constructor looks up for Unit in the scope's transaction, and
 * both methods return this tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;

public class UnitListTool extends ListTool {

    /**
     * A scope that is not a TransactionalScope makes the cast throw ClassCastException.
     */
    public UnitListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(Unit.class);
    }

    public ListTool byOwnNumeration(boolean ownNumeration) {
        criteriaTool.byProperty("ownNumeration", "$eq", ownNumeration);
        return this;
    }

    public ListTool byIsLegal(boolean isLegal) {
        criteriaTool.byProperty("isLegal", "$eq", isLegal);
        return this;
    }
}
