/*
 * Adds equality filters on name, description and the parent's id to a caller-supplied criteria
 * tool. The constructor stores tool, entity module and scope in the inherited fields read by the
 * base class's get, list and add. Each method forwards one "$eq" condition and returns this
 * wrapper for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class RankGroupCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public RankGroupCriteriaToolWrapper(
            ICriteriaTool criteriaTool,
            BaseModule entityModule,
            BaseBusinessLogicScope businessLogicScope){
        super();
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    public CriteriaToolWrapperBase byName(String name){
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public CriteriaToolWrapperBase byDescription(String description){
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }

    /**
     * Matches the nested path parent.id against the given ID; as a primitive long, the argument
     * cannot express a missing parent.
     */
    public CriteriaToolWrapperBase byParent(long rankGroupID){
        criteriaTool.byProperty("parent.id", "$eq", rankGroupID);
        return this;
    }
}
