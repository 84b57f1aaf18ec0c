/*
 * Filters UnitDocumentType records by the ids of four related records: document type, unit,
 * enumeration and draft enumeration. The constructor gets the criteria tool for this entity from
 * the scope's transaction. Each method adds an $eq condition on a dotted id path and returns this
 * tool for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitDocumentType;

public class UnitDocumentTypeListTool extends ListTool {

    /**
     * Requires a TransactionalScope, or the cast throws ClassCastException.
     */
    public UnitDocumentTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(UnitDocumentType.class);
    }

    public ListTool byDocumentType(long documentTypeID) {
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }

    public ListTool byUnit(long unitID) {
        criteriaTool.byProperty("unit.id", "$eq", unitID);
        return this;
    }

    /**
     * byEnumeration and byDraftEnumeration both take an enumeration id but test different paths,
     * enumeration.id and draftEnumeration.id.
     */
    public ListTool byEnumeration(long enumerationID) {
        criteriaTool.byProperty("enumeration.id", "$eq", enumerationID);
        return this;
    }

    public ListTool byDraftEnumeration(long enumerationID) {
        criteriaTool.byProperty("draftEnumeration.id", "$eq", enumerationID);
        return this;
    }
}
