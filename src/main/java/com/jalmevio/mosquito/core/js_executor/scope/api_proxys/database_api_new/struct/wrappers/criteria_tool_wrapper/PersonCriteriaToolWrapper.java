package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

import java.util.Calendar;

/**
 * Wrapper for person queries. Name parts, INN and citizenship are strings, while sex and deputy
 * are referenced by ID through ".id" paths.
 */
public class PersonCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public PersonCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Имя
     *
     * @param name Имя
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byName(String name) {
        this.criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    /**
     * Отчество
     *
     * @param patronymic Отчество
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byPatronymic(String patronymic) {
        this.criteriaTool.byProperty("patronymic", "$eq", patronymic);
        return this;
    }

    /**
     * Фамилия
     *
     * @param family Фамилия
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byFamily(String family) {
        this.criteriaTool.byProperty("family", "$eq", family);
        return this;
    }

    /**
     * Дата рождения
     *
     * @param birthDate Дата рождения
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byBirthDate(Calendar birthDate) {
        // The Calendar is forwarded unchanged, so the time-of-day fields it carries are part of
        // the value compared, not just the date.
        this.criteriaTool.byProperty("birthDate", "$eq", birthDate);
        return this;
    }

    /**
     * Место рождения
     *
     * @param birthPlace Место рождения
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byBirthPlace(String birthPlace) {
        this.criteriaTool.byProperty("birthPlace", "$eq", birthPlace);
        return this;
    }

    /**
     * ID пола
     *
     * @param sexTypeID ID пола
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase bySex(long sexTypeID) {
        // The argument is the ID of a sex type record, matched through "sex.id", not a code or a
        // label.
        this.criteriaTool.byProperty("sex.id", "$eq", sexTypeID);
        return this;
    }

    /**
     * ИНН
     *
     * @param inn ИНН
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byINN(String inn) {
        this.criteriaTool.byProperty("inn", "$eq", inn);
        return this;
    }

    /**
     * Гражданство
     *
     * @param citizenship Гражданство
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byCitizenship(String citizenship) {
        this.criteriaTool.byProperty("citizenship", "$eq", citizenship);
        return this;
    }

    /**
     * ID заместителя
     *
     * @param personID ID заместителя
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byDeputy(long personID) {
        // The deputy is another person, so the argument is a person ID. This selects persons whose
        // deputy has that ID.
        this.criteriaTool.byProperty("deputy.id", "$eq", personID);
        return this;
    }
}
