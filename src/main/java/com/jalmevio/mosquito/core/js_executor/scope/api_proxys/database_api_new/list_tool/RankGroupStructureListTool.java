/*
 * Filters RankGroupStructure records by the id under group or under rank. Each call adds an $eq
 * condition to the criteria tool the constructor obtains for this entity from the scope's
 * transaction and returns this tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupStructure;

public class RankGroupStructureListTool extends ListTool {

    /**
     * Casting to TransactionalScope throws ClassCastException for other scopes.
     */
    public RankGroupStructureListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(RankGroupStructure.class);
    }

    public ListTool byGroup(long rankGroupID) {
        criteriaTool.byProperty("group.id", "$eq", rankGroupID);
        return this;
    }

    /**
     * The rankID argument is compared with rank.id.
     */
    public ListTool byRank(long rankID) {
        criteriaTool.byProperty("rank.id", "$eq", rankID);
        return this;
    }
}
