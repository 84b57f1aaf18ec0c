/*
 * Builds equality filters over Notification records. The constructor obtains a criteria tool for
 * the Notification entity from the scope's transaction. Each by-method adds one property-equals
 * condition to that tool and returns this tool, so calls can be chained.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;

public class NotificationListTool extends ListTool {

    /**
     * Throws ClassCastException if the scope is not a TransactionalScope. The tool it looks up is
     * the one every filter below writes to.
     */
    public NotificationListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(Notification.class);
    }

    public ListTool byNotificationType(long notificationTypeID) {
        criteriaTool.byProperty("notificationType.id", "$eq", notificationTypeID);
        return this;
    }

    /**
     * The client id is compared with the path recipientClient.id, so callers pass a key rather
     * than a client object.
     */
    public ListTool byRecipientClient(long clientID) {
        criteriaTool.byProperty("recipientClient.id", "$eq", clientID);
        return this;
    }

    public ListTool byMessage(String message) {
        criteriaTool.byProperty("message", "$eq", message);
        return this;
    }
}
