/*
 * Adds equality filters for attribute type records to an ICriteriaTool. byName, byMachineName and
 * byDescription compare text fields directly. byVerificationMethod matches the related record's id
 * through the "verificationMethod.id" path. Every method returns this, so several filters can be
 * chained on one tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class AttributeTypeCriteriaToolWrapper extends CriteriaToolWrapperBase
{
    /**
     * Assigns the inherited tool, module and scope fields that the filter methods and the base
     * class share.
     */
    public AttributeTypeCriteriaToolWrapper(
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

    public  CriteriaToolWrapperBase byMachineName(String machineName)
    {
        criteriaTool.byProperty("machineName", "$eq", machineName);
        return this;
    }

    public  CriteriaToolWrapperBase byDescription(String description)
    {
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }

    /**
     * For example, byVerificationMethod(12) adds ("verificationMethod.id", "$eq", 12L), which
     * selects attribute types whose verification method has id 12.
     */
    public  CriteriaToolWrapperBase byVerificationMethod(long bmethodID)
    {
        criteriaTool.byProperty("verificationMethod.id", "$eq", bmethodID);
        return this;
    }
}
