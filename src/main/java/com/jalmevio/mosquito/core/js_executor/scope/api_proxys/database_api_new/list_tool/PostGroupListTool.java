/*
 * Builds equality filters over PostGroup records through a criteria tool that the constructor
 * looks up for PostGroup in the scope's transaction. Each by-method adds one condition and returns
 * this tool for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;

public class PostGroupListTool extends ListTool {

    /**
     * Requires a TransactionalScope; any other scope makes the cast throw ClassCastException.
     */
    public PostGroupListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(PostGroup.class);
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
     * Compares the given id with parent.id, selecting groups whose parent has that id.
     */
    public ListTool byParent(long postGroupID) {
        criteriaTool.byProperty("parent.id", "$eq", postGroupID);
        return this;
    }
}
