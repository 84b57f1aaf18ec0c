/*
 * Builds equality filters over Post records by name, short name or description. Each filter is
 * added to the criteria tool the constructor looks up for Post in the scope's transaction, and
 * every method returns this tool so further calls can follow.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;

public class PostListTool extends ListTool {

    /**
     * The cast to TransactionalScope throws ClassCastException when the given scope does not
     * implement it.
     */
    public PostListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(Post.class);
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
