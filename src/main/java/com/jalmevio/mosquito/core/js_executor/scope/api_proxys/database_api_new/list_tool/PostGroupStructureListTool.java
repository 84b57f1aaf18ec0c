/*
 * Filters PostGroupStructure records by the id stored under group or under post. The constructor
 * gets the PostGroupStructure criteria tool from the scope's transaction. Both methods add an $eq
 * condition to it and return this tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupStructure;

public class PostGroupStructureListTool extends ListTool {

    /**
     * A scope that does not implement TransactionalScope makes the cast throw ClassCastException.
     */
    public PostGroupStructureListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(PostGroupStructure.class);
    }

    /**
     * Matches the id against group.id; byPost does the same with post.id.
     */
    public ListTool byGroup(long postGroupID) {
        criteriaTool.byProperty("group.id", "$eq", postGroupID);
        return this;
    }

    public ListTool byPost(long postID) {
        criteriaTool.byProperty("post.id", "$eq", postID);
        return this;
    }
}
