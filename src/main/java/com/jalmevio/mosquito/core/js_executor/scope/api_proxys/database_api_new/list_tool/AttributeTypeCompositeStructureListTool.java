/*
 * Builds equality filters over AttributeTypeCompositeStructure records. The constructor asks the
 * scope's transaction session for a criteria tool bound to that entity. Each by* method then
 * passes one property name, the $eq operator and the given value to that tool, and returns the
 * same object so calls can be chained. The session is fetched during construction, so the scope
 * must already be a TransactionalScope when the object is created.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeCompositeStructure;

public class AttributeTypeCompositeStructureListTool extends ListTool {

    public AttributeTypeCompositeStructureListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(AttributeTypeCompositeStructure.class);
    }

    public ListTool byComposite(long attributeTypeID) throws JSRuntimeError {
        // The "composite.id" path compares against the id of the related composite, so callers
        // pass a numeric ID, not an entity object.
        criteriaTool.byProperty("composite.id", "$eq", attributeTypeID);
        return this;
    }

    public ListTool byPrimitive(long attributeTypeID) throws JSRuntimeError {
        criteriaTool.byProperty("primitive.id", "$eq", attributeTypeID);
        return this;
    }

    public ListTool byMinCount(int minCount) {
        criteriaTool.byProperty("minCount", "$eq", minCount);
        return this;
    }

    public ListTool byMaxCount(int maxCount) {
        // Both count filters are exact matches, not bounds: byMaxCount(3) asks only for rows whose
        // maxCount equals 3.
        criteriaTool.byProperty("maxCount", "$eq", maxCount);
        return this;
    }
}
