/*
 * Adds equality filters for BMethod records to an ICriteriaTool. All four methods compare a plain
 * string property (name, description, result or scope) with "$eq" and return this so calls chain.
 * No filter here goes through a related record's id.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class BMethodCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Sets the inherited tool, module and scope fields from the arguments.
     */
    public BMethodCriteriaToolWrapper(
            ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }


    /* ********************************************************************* */

    public  CriteriaToolWrapperBase byName(String name)
    {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public  CriteriaToolWrapperBase byDescription(String description)
    {
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }

    /**
     * The match is on the whole value of the "result" property, since the operator is "$eq".
     */
    public  CriteriaToolWrapperBase byResult(String result)
    {
        criteriaTool.byProperty("result", "$eq", result);
        return this;
    }

    public  CriteriaToolWrapperBase byScope(String scope)
    {
        criteriaTool.byProperty("scope", "$eq", scope);
        return this;
    }
}
