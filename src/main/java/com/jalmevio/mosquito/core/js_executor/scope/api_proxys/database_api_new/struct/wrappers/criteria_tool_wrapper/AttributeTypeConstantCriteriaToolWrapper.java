/*
 * Adds equality filters for attribute type constant records to an ICriteriaTool, one byProperty
 * call with "$eq" per method, and returns this for chaining. Filters on related records use ".id"
 * paths, so byAttributeType(3) adds ("attributeType.id", "$eq", 3L). byConstantValue compares the
 * stored text with the given string.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class AttributeTypeConstantCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Stores the tool, module and scope in the fields inherited from CriteriaToolWrapperBase.
     */
    public AttributeTypeConstantCriteriaToolWrapper(
            ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }


    /* ********************************************************************* */

    public  CriteriaToolWrapperBase byComposite(long attributeTypeID)
    {
        criteriaTool.byProperty("composite.id", "$eq", attributeTypeID);
        return this;
    }

    /**
     * The declared return type is the base class, so a Java caller must cast the result back to
     * reach further filter methods of this class.
     */
    public  CriteriaToolWrapperBase byAttributeType(long attributeTypeID)
    {
        criteriaTool.byProperty("attributeType.id", "$eq", attributeTypeID);
        return this;
    }

    /**
     * The int priority is boxed to an Integer before reaching byProperty.
     */
    public  CriteriaToolWrapperBase byPriority(int priority)
    {
        criteriaTool.byProperty("priority", "$eq", priority);
        return this;
    }

    public  CriteriaToolWrapperBase byConstantValue(String constantValue)
    {
        criteriaTool.byProperty("constantValue", "$eq", constantValue);
        return this;
    }
}
