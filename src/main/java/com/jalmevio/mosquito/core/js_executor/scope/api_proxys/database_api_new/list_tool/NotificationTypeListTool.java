/*
 * Adds equality filters for NotificationType records to a criteria tool looked up for that entity
 * in the scope's transaction. Each by-method passes one property name, the $eq operator and the
 * value, then returns this tool for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;

public class NotificationTypeListTool extends ListTool {

    /**
     * The scope has to implement TransactionalScope, otherwise the cast fails with
     * ClassCastException before any filter can be added.
     */
    public NotificationTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(NotificationType.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byMachineName(String machineName) {
        criteriaTool.byProperty("machineName", "$eq", machineName);
        return this;
    }

    public ListTool byDescription(String description) {
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }
}
