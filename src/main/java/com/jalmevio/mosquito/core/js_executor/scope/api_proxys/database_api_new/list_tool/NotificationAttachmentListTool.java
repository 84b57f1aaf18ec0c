/*
 * Filters NotificationAttachment records by notification, attachment name, variable or variable
 * type. The constructor obtains a criteria tool for the entity from the transactional scope's
 * session. Each method adds one $eq condition and returns this.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationAttachment;

public class NotificationAttachmentListTool extends ListTool {

    public NotificationAttachmentListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(NotificationAttachment.class);
    }

    public ListTool byNotification(long notificationID) {
        // The notification is matched by id through the "notification.id" path.
        criteriaTool.byProperty("notification.id", "$eq", notificationID);
        return this;
    }

    public ListTool byAttachName(String attachName) {
        criteriaTool.byProperty("attachName", "$eq", attachName);
        return this;
    }

    public ListTool byVariable(long variableID) {
        // Unlike byNotification, variable and variableType have no ".id" path, so the stored
        // property itself is compared with the raw long.
        criteriaTool.byProperty("variable", "$eq", variableID);
        return this;
    }

    public ListTool byVariableType(long variableTypeID) {
        criteriaTool.byProperty("variableType", "$eq", variableTypeID);
        return this;
    }
}
