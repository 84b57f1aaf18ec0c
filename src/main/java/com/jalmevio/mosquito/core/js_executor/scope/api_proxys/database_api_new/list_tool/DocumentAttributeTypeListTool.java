/*
 * Filters DocumentAttributeType records, which pair a document type with an attribute type under
 * min and max counts. The constructor gets a criteria tool for the entity from the transactional
 * scope's session. Each method forwards one $eq condition and returns this.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeType;

public class DocumentAttributeTypeListTool extends ListTool {

    public DocumentAttributeTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(DocumentAttributeType.class);
    }

    public ListTool byDocumentType(long documentTypeID) throws JSRuntimeError {
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }

    /**
     * The attribute type is matched by its id through the "attributeType.id" path, so callers need
     * the numeric ID.
     */
    public ListTool byAttributeType(long attributeTypeID) throws JSRuntimeError {
        criteriaTool.byProperty("attributeType.id", "$eq", attributeTypeID);
        return this;
    }

    public ListTool byMinCount(int minCount) {
        // This is an exact match, not a lower bound: byMinCount(1) selects only rows whose
        // minCount equals 1, not those with 2 or more.
        criteriaTool.byProperty("minCount", "$eq", minCount);
        return this;
    }

    public ListTool byMaxCount(int maxCount) {
        criteriaTool.byProperty("maxCount", "$eq", maxCount);
        return this;
    }
}
