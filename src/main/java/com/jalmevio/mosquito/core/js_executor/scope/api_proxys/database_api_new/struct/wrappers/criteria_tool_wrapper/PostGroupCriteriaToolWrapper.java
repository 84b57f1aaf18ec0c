/*
 * Builds equality filters on post-group records by name, description or parent group. Each method
 * forwards a property path, "$eq" and the value to the wrapped ICriteriaTool and returns this, so
 * conditions chain on one criteria tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class PostGroupCriteriaToolWrapper extends CriteriaToolWrapperBase {
    /**
     * Stores the collaborators in inherited fields; only the criteria tool is used by the methods
     * below.
     */
    public PostGroupCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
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
     * Описание
     *
     * @param description Описание
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byDescription(String description) {
        this.criteriaTool.byProperty("description", "$eq", description);
        return this;
    }

    /**
     * ID должностной группы - родителя
     *
     * @param postGroupID ID должностной группы - родителя
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byParent(long postGroupID) {
        // The parent is matched through the nested "parent.id" path; for example, byParent(3)
        // sends ("parent.id", "$eq", 3) to select groups whose parent has ID 3.
        this.criteriaTool.byProperty("parent.id", "$eq", postGroupID);
        return this;
    }
}
