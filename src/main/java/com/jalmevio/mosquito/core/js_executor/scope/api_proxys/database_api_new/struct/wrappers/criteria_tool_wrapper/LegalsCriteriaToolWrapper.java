package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

import java.util.Calendar;

/**
 * Wrapper for legal entity queries. Every by* method returns the base class type, so a Java caller
 * must cast back to this class to chain another method declared here.
 */
public class LegalsCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public LegalsCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Ссылка на объект Подразделение
     *
     * @param unitID Ссылка на объект Подразделение
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byUnit(long unitID) {
        // The path passed here is the flat name "unitID", not a nested "unit.id" as in other
        // wrappers. Changing the string changes which property is filtered.
        this.criteriaTool.byProperty("unitID", "$eq", unitID);
        return this;
    }

    /**
     * Применимо с даты
     *
     * @param startDate Применимо с даты
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byStartDate(Calendar startDate) {
        // The Calendar is passed as given, without conversion to Date, so any time-of-day part set
        // on it is part of the value compared.
        this.criteriaTool.byProperty("startDate", "$eq", startDate);
        return this;
    }

    /**
     * ОГРН
     *
     * @param ogrn ОГРН
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byOGRN(String ogrn) {
        // Registration codes are taken as strings, so leading zeros are kept. The same holds for
        // the other code and account methods below.
        this.criteriaTool.byProperty("ogrn", "$eq", ogrn);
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
     * КПП
     *
     * @param kpp КПП
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byKPP(String kpp) {
        this.criteriaTool.byProperty("kpp", "$eq", kpp);
        return this;
    }

    /**
     * Расчетный счет
     *
     * @param account Расчетный счет
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byAccount(String account) {
        this.criteriaTool.byProperty("account", "$eq", account);
        return this;
    }

    /**
     * Банк расчетного счета
     *
     * @param bank Банк расчетного счета
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byBank(String bank) {
        this.criteriaTool.byProperty("bank", "$eq", bank);
        return this;
    }

    /**
     * Коррсчет
     *
     * @param corrAccount Коррсчет
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byCorrAccount(String corrAccount) {
        this.criteriaTool.byProperty("corrAccount", "$eq", corrAccount);
        return this;
    }

    /**
     * БИК
     *
     * @param bic БИК
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byBic(String bic) {
        this.criteriaTool.byProperty("bic", "$eq", bic);
        return this;
    }

    /**
     * ОКПО
     *
     * @param okpo ОКПО
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byOkpo(String okpo) {
        this.criteriaTool.byProperty("okpo", "$eq", okpo);
        return this;
    }
}
