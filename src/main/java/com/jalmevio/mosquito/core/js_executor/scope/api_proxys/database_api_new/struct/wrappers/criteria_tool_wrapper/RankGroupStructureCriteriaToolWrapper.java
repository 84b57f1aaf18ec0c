/*
 * Filters a caller-supplied criteria tool by the id of a related group or rank. Each method
 * forwards one "$eq" condition on a dotted path and returns this wrapper, so both filters, then
 * get or list from the base class, can be chained. The constructor fills the three inherited
 * fields those base methods read.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class RankGroupStructureCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public RankGroupStructureCriteriaToolWrapper(
            ICriteriaTool criteriaTool,
            BaseModule entityModule,
            BaseBusinessLogicScope businessLogicScope){
        super();
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * For example, byGroup(5).byRank(7) passes group.id = 5 and then rank.id = 7 to the tool, in
     * that order.
     */
    public CriteriaToolWrapperBase byGroup(long rankGroupID){
        criteriaTool.byProperty("group.id", "$eq", rankGroupID);
        return this;
    }

    public CriteriaToolWrapperBase byRank(long rankID){
        criteriaTool.byProperty("rank.id", "$eq", rankID);
        return this;
    }
}
