/*
 * Adds equality filters on the ownNumeration and isLegal flags to a caller-supplied criteria tool.
 * The constructor fills the inherited tool, module and scope fields that the base class's get,
 * list and add read. Each filter forwards one "$eq" condition and returns this wrapper, so the two
 * flags can be combined in one chain.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class UnitCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public UnitCriteriaToolWrapper(
            ICriteriaTool criteriaTool,
            BaseModule entityModule,
            BaseBusinessLogicScope businessLogicScope){
        super();
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Passing false filters for records whose flag is false; it does not remove the condition.
     */
    public CriteriaToolWrapperBase byOwnNumeration(boolean ownNumeration){
        criteriaTool.byProperty("ownNumeration", "$eq", ownNumeration);
        return this;
    }

    public CriteriaToolWrapperBase byIsLegal(boolean isLegal){
        criteriaTool.byProperty("isLegal", "$eq", isLegal);
        return this;
    }
}
