/*
 * Builds "$eq" filters for notification-type records by name, machine name or description. Each
 * method forwards a property path, the operator and the argument to the wrapped ICriteriaTool and
 * returns this, so filters chain on the same criteria tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class NotificationTypeCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public NotificationTypeCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        // Only stores the collaborators in inherited fields; no method in this class uses the
        // entity module or the business-logic scope.
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Наименование
     *
     * @param name Наименование
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byName(String name) {
        this.criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    /**
     * Машинное имя
     *
     * @param machineName Машинное имя
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byMachineName(String machineName) {
        // The literal "machineName" is the property name handed to the criteria tool, so renaming
        // that entity property means changing this string.
        this.criteriaTool.byProperty("machineName", "$eq", machineName);
        return this;
    }

    /**
     * Описание
     *
     * @param description Описание
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byDescription(String description) {
        this.criteriaTool.byProperty("description", "$eq", description);
        return this;
    }
}
