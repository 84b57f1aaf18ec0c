/*
 * Adds equality filters for document attribute type records to an ICriteriaTool. byDocumentType
 * and byAttributeType match related records through ".id" paths, and byMinCount and byMaxCount
 * compare ints for exact equality. Each method returns this for chaining; for example,
 * byMinCount(1) adds ("minCount", "$eq", 1).
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class DocumentAttributeTypeCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Sets the inherited tool, module and scope fields from the arguments.
     */
    public DocumentAttributeTypeCriteriaToolWrapper(
            ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }


    /* ********************************************************************* */

    public  CriteriaToolWrapperBase byDocumentType(long documentTypeID)
    {
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }

    public  CriteriaToolWrapperBase byAttributeType(long attributeTypeID)
    {
        criteriaTool.byProperty("attributeType.id", "$eq", attributeTypeID);
        return this;
    }

    public  CriteriaToolWrapperBase byMinCount(int minCount)
    {
        criteriaTool.byProperty("minCount", "$eq", minCount);
        return this;
    }

    /**
     * This is an exact match on maxCount, not an upper bound; byMaxCount(3) keeps only rows whose
     * maxCount is 3.
     */
    public  CriteriaToolWrapperBase byMaxCount(int maxCount)
    {
        criteriaTool.byProperty("maxCount", "$eq", maxCount);
        return this;
    }
}
