/*
 * Lets callers filter Person records by equality on their own fields or on the ids of related
 * records. The constructor fetches a criteria tool for Person from the scope's transaction. Each
 * by-method hands one property path, the $eq operator and the argument to that tool, then returns
 * this tool, so several filters can be added in sequence.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

import java.util.Calendar;

public class PersonListTool extends ListTool {

    /**
     * Casting to TransactionalScope throws ClassCastException for a scope that does not implement
     * it.
     */
    public PersonListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(Person.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byPatronymic(String patronymic) {
        criteriaTool.byProperty("patronymic", "$eq", patronymic);
        return this;
    }

    public ListTool byFamily(String family) {
        criteriaTool.byProperty("family", "$eq", family);
        return this;
    }

    /**
     * Matches birthDate by equality with the whole Calendar value passed in.
     */
    public ListTool byBirthDate(Calendar birthDate) {
        criteriaTool.byProperty("birthDate", "$eq", birthDate);
        return this;
    }

    public ListTool byBirthPlace(String birthPlace) {
        criteriaTool.byProperty("birthPlace", "$eq", birthPlace);
        return this;
    }

    /**
     * Takes a sex type id, not an entity, and compares it with the path sex.id. byDeputy follows
     * the same pattern with deputy.id.
     */
    public ListTool bySex(long sexTypeID) {
        criteriaTool.byProperty("sex.id", "$eq", sexTypeID);
        return this;
    }

    public ListTool byINN(String inn) {
        criteriaTool.byProperty("inn", "$eq", inn);
        return this;
    }

    public ListTool byCitizenship(String citizenship) {
        criteriaTool.byProperty("citizenship", "$eq", citizenship);
        return this;
    }

    public ListTool byDeputy(long personID) {
        criteriaTool.byProperty("deputy.id", "$eq", personID);
        return this;
    }
}
