/*
 * Adds equality filters for document attribute records to an ICriteriaTool. Three methods follow
 * ".id" paths to related records (document, attribute type, composite attribute), and byArrayIndex
 * compares a plain int. Each returns this so filters chain. For example,
 * byDocument(5).byArrayIndex(0) adds ("document.id", "$eq", 5L) and then ("arrayIndex", "$eq", 0).
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class DocumentAttributeCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Stores the tool, module and scope in fields inherited from CriteriaToolWrapperBase.
     */
    public DocumentAttributeCriteriaToolWrapper(
            ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }


    /* ********************************************************************* */

    public  CriteriaToolWrapperBase byDocument(long documentID)
    {
        criteriaTool.byProperty("document.id", "$eq", documentID);
        return this;
    }

    public  CriteriaToolWrapperBase byAttributeType(long attributeTypeID)
    {
        criteriaTool.byProperty("attributeType.id", "$eq", attributeTypeID);
        return this;
    }

    /**
     * The argument is the id of another document attribute, matched through the
     * "compositeAttribute.id" path.
     */
    public  CriteriaToolWrapperBase byCompositeAttribute(long documentAttributeID)
    {
        criteriaTool.byProperty("compositeAttribute.id", "$eq", documentAttributeID);
        return this;
    }

    public  CriteriaToolWrapperBase byArrayIndex(int arrayIndex)
    {
        criteriaTool.byProperty("arrayIndex", "$eq", arrayIndex);
        return this;
    }
}
