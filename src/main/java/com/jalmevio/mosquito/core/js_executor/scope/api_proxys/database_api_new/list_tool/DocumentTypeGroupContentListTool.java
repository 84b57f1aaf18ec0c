/*
 * Filters DocumentTypeGroupContent rows, which link a document type group with a document type.
 * The constructor binds a criteria tool for the entity from the transactional scope's session.
 * Both methods add one $eq condition on an association id and return this.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroupContent;

public class DocumentTypeGroupContentListTool extends ListTool {

    public DocumentTypeGroupContentListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(DocumentTypeGroupContent.class);
    }

    public ListTool byDocumentTypeGroup(long documentTypeGroupID) {
        criteriaTool.byProperty("documentTypeGroup.id", "$eq", documentTypeGroupID);
        return this;
    }

    public ListTool byDocumentType(long documentTypeID) {
        // Both filters take association ids, so callers need the numeric IDs of the group and the
        // type, not their names.
        criteriaTool.byProperty("documentType.id", "$eq", documentTypeID);
        return this;
    }
}
