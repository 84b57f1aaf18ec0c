/*
 * Filters DocumentType records. The constructor gets a criteria tool bound to DocumentType from
 * the scope's transaction session. Each by* method forwards one property with the $eq operator and
 * returns this, so several filters can be chained. Text fields match as written, code matches as
 * an int, and the secrecy and urgency links match by id.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;

public class DocumentTypeListTool extends ListTool {

    public DocumentTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(DocumentType.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byShortName(String shortName) {
        criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    public ListTool byCode(int code) {
        // code is a primitive int, so byCode(0) filters for code 0 rather than skipping the
        // condition.
        criteriaTool.byProperty("code", "$eq", code);
        return this;
    }

    public ListTool byDefaultHeader(String defaultHeader) {
        criteriaTool.byProperty("defaultHeader", "$eq", defaultHeader);
        return this;
    }

    public ListTool bySecrecyType(long secrecyTypeID) {
        // The secrecy type is matched through the id path "secrecyType.id", so callers supply the
        // numeric ID.
        criteriaTool.byProperty("secrecyType.id", "$eq", secrecyTypeID);
        return this;
    }

    public ListTool byUrgencyType(long urgencyTypeID) {
        criteriaTool.byProperty("urgencyType.id", "$eq", urgencyTypeID);
        return this;
    }
}
