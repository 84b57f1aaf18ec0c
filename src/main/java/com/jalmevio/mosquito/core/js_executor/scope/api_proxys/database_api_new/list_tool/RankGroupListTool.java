/*
 * Builds equality filters over RankGroup records by name, description or parent id. Each is added
 * to the criteria tool that the constructor looks up for RankGroup in the scope's transaction, and
 * the methods return this tool for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;

public class RankGroupListTool extends ListTool {

    /**
     * Needs a TransactionalScope; any other scope makes the cast throw ClassCastException.
     */
    public RankGroupListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(RankGroup.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byDescription(String description) {
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }

    /**
     * Matches parent.id, selecting groups whose parent has the given id.
     */
    public ListTool byParent(long rankGroupID) {
        criteriaTool.byProperty("parent.id", "$eq", rankGroupID);
        return this;
    }
}
