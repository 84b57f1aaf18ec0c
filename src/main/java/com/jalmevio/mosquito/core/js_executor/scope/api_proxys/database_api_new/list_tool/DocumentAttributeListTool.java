/*
 * Filters DocumentAttribute records. The constructor asks the transactional scope's session for a
 * criteria tool bound to that entity, and each by* method sends one $eq condition to it and
 * returns this for chaining. Three of the filters compare a related entity's id through a dotted
 * path. byArrayIndex compares a plain property instead.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;

public class DocumentAttributeListTool extends ListTool {

    public DocumentAttributeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(DocumentAttribute.class);
    }

    public ListTool byDocument(long documentID) throws JSRuntimeError {
        criteriaTool.byProperty("document.id", "$eq", documentID);
        return this;
    }

    public ListTool byAttributeType(long attributeTypeID) throws JSRuntimeError {
        criteriaTool.byProperty("attributeType.id", "$eq", attributeTypeID);
        return this;
    }

    public ListTool byCompositeAttribute(long documentAttributeID) throws JSRuntimeError {
        // The "compositeAttribute.id" path compares the id of the related composite attribute with
        // the given documentAttributeID.
        criteriaTool.byProperty("compositeAttribute.id", "$eq", documentAttributeID);
        return this;
    }

    public ListTool byArrayIndex(int arrayIndex) {
        // The argument is a primitive int, so there is no "not set" value: byArrayIndex(0) asks
        // for index 0.
        criteriaTool.byProperty("arrayIndex", "$eq", arrayIndex);
        return this;
    }
}
