/*
 * Builds a filtered listing of AttributeTypeCompositeStructure entities for the scripting layer.
 * The constructor binds a lookup to the scope's transaction, and byParent and byChild narrow it by
 * a related id. Each filter method returns the same tool, so calls can be chained.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeCompositeStructure;

public class DocumentKindStructureListTool extends ListTool {

    /**
     * The scope passed in must also be a TransactionalScope, or the cast throws
     * ClassCastException. The lookup is tied to whatever transaction getOrStartTransaction
     * returns.
     */
    public DocumentKindStructureListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction()
                .lookup(AttributeTypeCompositeStructure.class);
    }

    /**
     * Passes an $eq condition on parent.id to the shared criteriaTool. The argument is a primitive
     * long, so it can never be null.
     */
    public ListTool byParent(long documentKindID) {
        criteriaTool.byProperty("parent.id", "$eq", documentKindID);
        return this;
    }
    /**
     * Same as byParent but matches on child.id, so callers can list the structures seen from
     * either side.
     */
    public ListTool byChild(long documentKindID) {
        criteriaTool.byProperty("child.id", "$eq", documentKindID);
        return this;
    }

}
