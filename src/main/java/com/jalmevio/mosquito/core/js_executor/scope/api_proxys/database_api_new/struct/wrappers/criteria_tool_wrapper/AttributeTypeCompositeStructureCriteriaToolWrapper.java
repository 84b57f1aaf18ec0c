/*
 * Adds equality filters for attribute type composite structure records to an ICriteriaTool. Each
 * by... method calls byProperty with a property path, the "$eq" operator and its argument, then
 * returns this so calls chain. A path ending in ".id" matches the id of a related record; for
 * example, byComposite(7) adds ("composite.id", "$eq", 7L).
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class AttributeTypeCompositeStructureCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Fills the tool, module and scope fields inherited from CriteriaToolWrapperBase; every filter
     * method below writes into this tool.
     */
    public AttributeTypeCompositeStructureCriteriaToolWrapper(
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

    public  CriteriaToolWrapperBase byPrimitive(long attributeTypeID)
    {
        criteriaTool.byProperty("primitive.id", "$eq", attributeTypeID);
        return this;
    }

    /**
     * The int argument is boxed to an Integer, while the id filters above pass a Long.
     */
    public  CriteriaToolWrapperBase byMinCount(int minCount)
    {
        criteriaTool.byProperty("minCount", "$eq", minCount);
        return this;
    }

    public  CriteriaToolWrapperBase byMaxCount(int maxCount)
    {
        criteriaTool.byProperty("maxCount", "$eq", maxCount);
        return this;
    }
}
