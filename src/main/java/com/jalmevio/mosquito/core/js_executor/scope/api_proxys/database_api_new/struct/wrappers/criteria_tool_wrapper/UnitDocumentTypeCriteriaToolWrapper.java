/*
 * Filters a caller-supplied criteria tool by the ids of related document type, unit, enumeration
 * and draft enumeration. Each method forwards one "$eq" condition on a dotted id path and returns
 * this wrapper for chaining. The constructor fills the inherited tool, module and scope fields
 * that the base class's get, list and add rely on.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class UnitDocumentTypeCriteriaToolWrapper
        extends CriteriaToolWrapperBase {

    public UnitDocumentTypeCriteriaToolWrapper(
            ICriteriaTool criteriaTool,
            BaseModule entityModule,
            BaseBusinessLogicScope businessLogicScope){
        super();
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    public CriteriaToolWrapperBase byDocumentType(long documentTypeID){
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }

    public CriteriaToolWrapperBase byUnit(long unitID){
        criteriaTool.byProperty("unit.id", "$eq", unitID);
        return this;
    }

    public CriteriaToolWrapperBase byEnumeration(long enumerationID){
        criteriaTool.byProperty("enumeration.id", "$eq", enumerationID);
        return this;
    }

    /**
     * Takes an enumeration id like byEnumeration but matches it against draftEnumeration.id, so
     * the same id can be tested against either link.
     */
    public CriteriaToolWrapperBase byDraftEnumeration(long enumerationID){
        criteriaTool.byProperty("draftEnumeration.id", "$eq", enumerationID);
        return this;
    }
}
