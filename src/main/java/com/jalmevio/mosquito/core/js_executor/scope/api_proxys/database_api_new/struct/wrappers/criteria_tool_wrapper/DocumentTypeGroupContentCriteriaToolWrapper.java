/*
 * Adds equality filters for document type group content records to an ICriteriaTool. Both methods
 * match the id of a related record through an ".id" path and return this, so
 * byDocumentTypeGroup(4).byDocumentType(9) adds ("documentTypeGroup.id", "$eq", 4L) and then
 * ("documentType.id", "$eq", 9L).
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class DocumentTypeGroupContentCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Sets the inherited tool, module and scope fields from the arguments.
     */
    public DocumentTypeGroupContentCriteriaToolWrapper(
            ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }


    /* ********************************************************************* */

    public  CriteriaToolWrapperBase byDocumentTypeGroup(long documentTypeGroupID)
    {
        criteriaTool.byProperty("documentTypeGroup.id", "$eq", documentTypeGroupID);
        return this;
    }

    public  CriteriaToolWrapperBase byDocumentType(long documentTypeID)
    {
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }
}
