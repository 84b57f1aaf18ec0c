/*
 * Adds equality filters for document records to an ICriteriaTool. Text fields (number, header,
 * incoming number) are compared directly, documentState is an int, and incomingDocumentDate is
 * passed as a Calendar. Related records (type, parent document, secrecy type, urgency type) are
 * matched through ".id" paths. Each method calls byProperty with "$eq" and returns this, so a
 * caller can write byDocumentType(2).byDocumentState(1) to add both conditions.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

import java.util.Calendar;

public class DocumentCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Stores the tool, module and scope in fields inherited from CriteriaToolWrapperBase.
     */
    public DocumentCriteriaToolWrapper(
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

    /**
     * documentState is compared as a boxed Integer for exact equality.
     */
    public  CriteriaToolWrapperBase byDocumentState(int documentState)
    {
        criteriaTool.byProperty("documentState", "$eq", documentState);
        return this;
    }

    public  CriteriaToolWrapperBase byDocumentNumber(String documentNumber)
    {
        criteriaTool.byProperty("documentNumber", "$eq", documentNumber);
        return this;
    }

    public  CriteriaToolWrapperBase byHeader(String header)
    {
        criteriaTool.byProperty("header", "$eq", header);
        return this;
    }

    public  CriteriaToolWrapperBase byIncomingDocumentNumber(String incomingDocumentNumber)
    {
        criteriaTool.byProperty("incomingDocumentNumber", "$eq", incomingDocumentNumber);
        return this;
    }

    /**
     * The Calendar object is handed to the tool unchanged, so equality is tested against the full
     * value it holds.
     */
    public  CriteriaToolWrapperBase byIncomingDocumentDate(Calendar incomingDocumentDate)
    {
        criteriaTool.byProperty("incomingDocumentDate", "$eq", incomingDocumentDate);
        return this;
    }

    /**
     * Selects documents whose parent document has the given id; the argument is a document id, not
     * a document type id.
     */
    public  CriteriaToolWrapperBase byParentDocument(long documentID)
    {
        criteriaTool.byProperty("parentDocument.id", "$eq", documentID);
        return this;
    }

    public  CriteriaToolWrapperBase bySecrecyType(long secrecyTypeID)
    {
        criteriaTool.byProperty("secrecyType.id", "$eq", secrecyTypeID);
        return this;
    }

    public  CriteriaToolWrapperBase byUrgencyType(long urgencyTypeID)
    {
        criteriaTool.byProperty("urgencyType.id", "$eq", urgencyTypeID);
        return this;
    }
}
