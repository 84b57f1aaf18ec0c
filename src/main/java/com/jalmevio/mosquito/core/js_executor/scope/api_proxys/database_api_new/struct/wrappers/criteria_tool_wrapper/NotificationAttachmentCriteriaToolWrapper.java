/*
 * Adds equality conditions for notification-attachment records. Each method calls byProperty on
 * the wrapped criteria tool with a property path, "$eq" and the argument, then returns this, so
 * several filters stack on the same criteria tool. The filters cover the owning notification, the
 * attachment name, a variable and a variable type.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class NotificationAttachmentCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public NotificationAttachmentCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * ID уведомления
     *
     * @param notificationID ID уведомления
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byNotification(long notificationID) {
        // The match goes through the nested path "notification.id", so the caller passes the
        // numeric ID of the notification; for example, byNotification(42) sends
        // ("notification.id", "$eq", 42).
        this.criteriaTool.byProperty("notification.id", "$eq", notificationID);
        return this;
    }

    /**
     * Имя вложения
     *
     * @param attachName Имя вложения
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byAttachName(String attachName) {
        this.criteriaTool.byProperty("attachName", "$eq", attachName);
        return this;
    }

    /**
     * Ссылка на переменную
     *
     * @param variableID Ссылка на переменную
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byVariable(long variableID) {
        // Unlike byNotification, the raw long ID is compared against the path "variable" as
        // written, with no ".id" suffix.
        this.criteriaTool.byProperty("variable", "$eq", variableID);
        return this;
    }

    /**
     * Ссылка на Тип переменной
     *
     * @param variableTypeID Ссылка на Тип переменной
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byVariableType(long variableTypeID) {
        this.criteriaTool.byProperty("variableType", "$eq", variableTypeID);
        return this;
    }
}
