/*
 * Adds equality filters for document attribute history records to an ICriteriaTool. Ids given to
 * byDocumentAttributeStructure and byAuthor are matched through ".id" paths on related records,
 * and byOldData compares a string. Each method returns this for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class DocumentAttributeHistoryCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Fills the inherited tool, module and scope fields.
     */
    public DocumentAttributeHistoryCriteriaToolWrapper(
            ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }


    /* ********************************************************************* */

    public  CriteriaToolWrapperBase byDocumentAttributeStructure(long documentAttributeID)
    {
        // The parameter is named documentAttributeID, but it is compared with
        // "documentAttributeStructure.id".
        criteriaTool.byProperty("documentAttributeStructure.id", "$eq", documentAttributeID);
        return this;
    }

    public  CriteriaToolWrapperBase byOldData(String oldData)
    {
        criteriaTool.byProperty("oldData", "$eq", oldData);
        return this;
    }

    /**
     * The clientID is matched against the id of the related author record.
     */
    public  CriteriaToolWrapperBase byAuthor(long clientID)
    {
        criteriaTool.byProperty("author.id", "$eq", clientID);
        return this;
    }
}
