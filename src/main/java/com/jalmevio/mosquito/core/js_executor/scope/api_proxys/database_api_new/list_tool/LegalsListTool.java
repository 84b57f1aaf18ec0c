/*
 * Builds exact-match filters over Legals records. The constructor fetches the session via the
 * scope's getOrStartTransaction and gets a criteria tool bound to Legals. Each by* method forwards
 * one property/value pair with $eq and returns this for chaining. Apart from byUnit and
 * byStartDate, every filter takes a String and matches the text exactly as given.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Legals;

import java.util.Calendar;

public class LegalsListTool extends ListTool {

    public LegalsListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(Legals.class);
    }

    public ListTool byUnit(long unitID) {
        // This compares the entity's own "unitID" property directly. EnumerationListTool instead
        // reaches the unit through the dotted "unit.id" path.
        criteriaTool.byProperty("unitID", "$eq", unitID);
        return this;
    }

    public ListTool byStartDate(Calendar startDate) {
        // The Calendar is forwarded unchanged as the comparison value.
        criteriaTool.byProperty("startDate", "$eq", startDate);
        return this;
    }

    public ListTool byOGRN(String ogrn) {
        // ogrn, inn, kpp and the account and bank fields are taken as Strings, so leading zeros in
        // the given text are kept and matched as written.
        criteriaTool.byProperty("ogrn", "$eq", ogrn);
        return this;
    }

    public ListTool byINN(String inn) {
        criteriaTool.byProperty("inn", "$eq", inn);
        return this;
    }

    public ListTool byKPP(String kpp) {
        criteriaTool.byProperty("kpp", "$eq", kpp);
        return this;
    }

    public ListTool byAccount(String account) {
        criteriaTool.byProperty("account", "$eq", account);
        return this;
    }

    public ListTool byBank(String bank) {
        criteriaTool.byProperty("bank", "$eq", bank);
        return this;
    }

    public ListTool byCorrAccount(String corrAccount) {
        criteriaTool.byProperty("corrAccount", "$eq", corrAccount);
        return this;
    }

    public ListTool byBic(String bic) {
        criteriaTool.byProperty("bic", "$eq", bic);
        return this;
    }

    public ListTool byOkpo(String okpo) {
        criteriaTool.byProperty("okpo", "$eq", okpo);
        return this;
    }

}
