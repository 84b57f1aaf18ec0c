/*
 * Adds equality filters on name and shortName to a caller-supplied criteria tool. The constructor
 * stores tool, entity module and scope in the inherited fields read by the base class's get, list
 * and add. Each filter forwards one "$eq" condition and returns this wrapper so both can be
 * chained before a terminal call.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class UrgencyTypeCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public UrgencyTypeCriteriaToolWrapper(
            ICriteriaTool criteriaTool,
            BaseModule entityModule,
            BaseBusinessLogicScope businessLogicScope){
        super();
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Both filters compare exact strings through "$eq"; no partial matching happens here.
     */
    public CriteriaToolWrapperBase byName(String name){
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public CriteriaToolWrapperBase byShortName(String shortName){
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }
}
