/*
 * Adds equality filters on the isOfficer, name, shortName and description properties to a criteria
 * tool supplied by the caller. The constructor stores the tool, entity module and scope in the
 * inherited fields that the base class's get, list and add read. Each filter forwards one "$eq"
 * condition and returns this same wrapper, so filters chain before a terminal get or list.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class RankCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public RankCriteriaToolWrapper(
            ICriteriaTool criteriaTool,
            BaseModule entityModule,
            BaseBusinessLogicScope businessLogicScope){
        // All three inherited fields must be set here, since the base class has no constructor
        // that fills them and its methods dereference them.
        super();
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    public CriteriaToolWrapperBase byIsOfficer(boolean isOfficer){
        criteriaTool.byProperty("isOfficer", "$eq", isOfficer);
        return this;
    }

    public CriteriaToolWrapperBase byName(String name){
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public CriteriaToolWrapperBase byShortName(String shortName){
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    public CriteriaToolWrapperBase byDescription(String description){
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }
}
