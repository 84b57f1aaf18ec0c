/*
 * Builds "$eq" filters on post records by name, short name or description. Each by-method passes a
 * property path, the "$eq" operator and its argument to the wrapped ICriteriaTool and returns
 * this, so filters can be chained.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class PostCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public PostCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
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
        // A null name is forwarded unchanged, because nothing is checked before the call.
        this.criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    /**
     * Короткое наименование
     *
     * @param shortName Короткое наименование
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byShortName(String shortName) {
        // Returns this typed as CriteriaToolWrapperBase, so in Java a follow-up byDescription call
        // on the result needs a cast to PostCriteriaToolWrapper.
        this.criteriaTool.byProperty("shortName", "$eq", shortName);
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
