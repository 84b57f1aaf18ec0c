/*
 * Builds "$eq" filters for notification records. Each method hands one property path and its
 * argument to the wrapped ICriteriaTool and returns this wrapper, so calls can chain. The declared
 * return type is CriteriaToolWrapperBase, so Java code that chains a second notification-specific
 * method needs a cast, although the returned object is still this instance.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class NotificationCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public NotificationCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * ID типа уведомления
     *
     * @param notificationTypeID ID типа уведомления
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byNotificationType(long notificationTypeID) {
        this.criteriaTool.byProperty("notificationType.id", "$eq", notificationTypeID);
        return this;
    }

    /**
     * ID клиента назначения
     *
     * @param clientID ID клиента назначения
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byRecipientClient(long clientID) {
        // The recipient is matched through the nested "recipientClient.id" path; for example,
        // byRecipientClient(7) sends ("recipientClient.id", "$eq", 7).
        this.criteriaTool.byProperty("recipientClient.id", "$eq", clientID);
        return this;
    }

    /**
     * Текст сообщения
     *
     * @param message Текст сообщения
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byMessage(String message) {
        // Uses the same "$eq" operator as the other methods; no partial-match operator is passed
        // for the message text.
        this.criteriaTool.byProperty("message", "$eq", message);
        return this;
    }
}
