/*
 * Filters DocumentTypeGroup records by name, short name, service flag or parent group. The
 * criteria tool comes from the transactional scope's session in the constructor. Each method
 * forwards one $eq condition and returns this for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;

public class DocumentTypeGroupListTool extends ListTool {

    public DocumentTypeGroupListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(DocumentTypeGroup.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byShortName(String shortName) {
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    public ListTool byIsService(boolean isService) {
        // The boolean is a primitive, so the filter always asks for true or false, never for an
        // unset value.
        criteriaTool.byProperty("isService", "$eq", isService);
        return this;
    }


    public ListTool byParent(long documentTypeGroupID) {
        // The "parent.id" equality reaches only groups directly under the given group. Deeper
        // descendants are not matched.
        criteriaTool.byProperty("parent.id", "$eq", documentTypeGroupID);
        return this;
    }
}
