/*
 * Adds equality filters on name, shortName and the singleNumeration flag to a caller-supplied
 * criteria tool. The constructor stores tool, entity module and scope in the inherited fields that
 * the base class's get, list and add depend on. Each filter forwards one "$eq" condition and
 * returns this wrapper so calls can be chained.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class SecrecyTypeCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public SecrecyTypeCriteriaToolWrapper(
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

    public CriteriaToolWrapperBase byShortName(String shortName){
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    /**
     * The boolean is passed as given, so false asks for records whose singleNumeration equals
     * false rather than dropping the filter.
     */
    public CriteriaToolWrapperBase bySingleNumeration(boolean singleNumeration){
        criteriaTool.byProperty("singleNumeration", "$eq", singleNumeration);
        return this;
    }
}
