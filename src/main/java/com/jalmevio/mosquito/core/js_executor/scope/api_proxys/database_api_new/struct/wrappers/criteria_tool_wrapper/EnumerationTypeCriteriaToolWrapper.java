/*
 * Builds equality filters for script-side queries on enumeration-type records. Each by-method
 * forwards one property path, the "$eq" operator and the caller's value to the wrapped
 * ICriteriaTool, then returns this same wrapper, so several filters can be chained on one criteria
 * tool. The constructor only stores the criteria tool, entity module and business-logic scope in
 * fields inherited from CriteriaToolWrapperBase, and no method here reads the last two.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class EnumerationTypeCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public EnumerationTypeCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        // The constructor relies on the implicit no-argument super constructor and then fills the
        // inherited fields. A null criteria tool is not checked here and would throw a
        // NullPointerException at the first by-method call.
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Наименование типа нумератора
     *
     * @param name Наименование типа нумератора
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byName(String name) {
        this.criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    /**
     * Маска нумератора
     *
     * @param mask Маска нумератора
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byMask(String mask) {
        this.criteriaTool.byProperty("mask", "$eq", mask);
        return this;
    }

    /**
     * Стартовый номер
     *
     * @param startIndex Стартовый номер
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byStartIndex(int startIndex) {
        this.criteriaTool.byProperty("startIndex", "$eq", startIndex);
        return this;
    }

    /**
     * Черновой
     *
     * @param isDraft Черновой
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byIsDraft(boolean isDraft) {
        this.criteriaTool.byProperty("isDraft", "$eq", isDraft);
        return this;
    }
}
