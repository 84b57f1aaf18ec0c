package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

import java.util.Date;

/**
 * Wrapper for enumeration queries. The ID methods match nested ".id" paths and take primitive
 * longs, so a missing ID cannot be passed from Java.
 */
public class EnumerationCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public EnumerationCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Ссылка на Подразделение
     *
     * @param unitID Ссылка на Подразделение
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byUnit(long unitID) {
        this.criteriaTool.byProperty("unit.id", "$eq", unitID);
        return this;
    }

    /**
     * Ссылка на Тип нумератора (Enumeration Type)
     *
     * @param enumerationTypeID Ссылка на Тип нумератора (Enumeration Type)
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byEnumType(long enumerationTypeID) {
        this.criteriaTool.byProperty("enumType.id", "$eq", enumerationTypeID);
        return this;
    }

    /**
     * Назначенный индекс
     *
     * @param currentIndex Назначенный индекс
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byCurrentIndex(int currentIndex) {
        this.criteriaTool.byProperty("currentIndex", "$eq", currentIndex);
        return this;
    }

    /**
     * Дата обнуления
     *
     * @param lastDropTimestamp Дата обнуления
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byLastDrop(long lastDropTimestamp) {
        // The argument is epoch milliseconds, passed on as a java.util.Date, unlike the Calendar
        // arguments taken elsewhere. For example, 86400000 becomes a Date one day after the epoch,
        // with every millisecond kept.
        this.criteriaTool.byProperty("lastDrop", "$eq", new Date(lastDropTimestamp));
        return this;
    }
}
