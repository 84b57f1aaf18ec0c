/*
 * Filters AttributeTypeConstant records by exact value. The constructor binds a criteria tool from
 * the scope's transaction session to that entity. Each by* method forwards one property/value pair
 * with $eq and returns this for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeConstant;

public class AttributeTypeConstantListTool extends ListTool {

    public AttributeTypeConstantListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(AttributeTypeConstant.class);
    }

    public ListTool byComposite(long attributeTypeID) throws JSRuntimeError {
        criteriaTool.byProperty("composite.id", "$eq", attributeTypeID);
        return this;
    }

    /**
     * The declared return type is ListTool, so a Java caller that chains another method of this
     * class after this one needs a cast back to AttributeTypeConstantListTool.
     */
    public ListTool byAttributeType(long attributeTypeID) {
        criteriaTool.byProperty("attributeType.id", "$eq", attributeTypeID);
        return this;
    }

    public ListTool byPriority(int priority) {
        criteriaTool.byProperty("priority", "$eq", priority);
        return this;
    }

    public ListTool byConstantValue(String constantValue) {
        // The String is forwarded as given, with the $eq operator only, so this code does no
        // partial or pattern matching.
        criteriaTool.byProperty("constantValue", "$eq", constantValue);
        return this;
    }
}
