/*
 * Adds equality filters for document type records to an ICriteriaTool. Text properties (name,
 * shortName, defaultHeader) and the int code are compared directly. Secrecy and urgency types are
 * matched through ".id" paths on related records. Each method returns this for chaining; for
 * example, byCode(10) adds ("code", "$eq", 10).
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class DocumentTypeCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Assigns the inherited tool, module and scope fields used by the filters and the base class.
     */
    public DocumentTypeCriteriaToolWrapper(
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

    public  CriteriaToolWrapperBase byShortName(String shortName)
    {
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    /**
     * The int code is boxed to an Integer, while the secrecy and urgency filters pass a Long.
     */
    public  CriteriaToolWrapperBase byCode(int code)
    {
        criteriaTool.byProperty("code", "$eq", code);
        return this;
    }

    public  CriteriaToolWrapperBase byDefaultHeader(String defaultHeader)
    {
        criteriaTool.byProperty("defaultHeader", "$eq", defaultHeader);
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
