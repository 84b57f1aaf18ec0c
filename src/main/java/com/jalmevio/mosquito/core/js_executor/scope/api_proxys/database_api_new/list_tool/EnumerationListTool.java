/*
 * Filters Enumeration records by unit, enumeration type, current index or last-drop time. The
 * constructor obtains a criteria tool for Enumeration from the transactional scope's session. Each
 * method forwards one $eq condition and returns this.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;

import java.util.Date;

public class EnumerationListTool extends ListTool {

    public EnumerationListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(Enumeration.class);
    }

    public ListTool byUnit(long unitID) {
        criteriaTool.byProperty("unit.id", "$eq", unitID);
        return this;
    }

    public ListTool byEnumType(long enumerationTypeID) {
        criteriaTool.byProperty("enumType.id", "$eq", enumerationTypeID);
        return this;
    }

    public ListTool byCurrentIndex(int currentIndex) {
        criteriaTool.byProperty("currentIndex", "$eq", currentIndex);
        return this;
    }

    public ListTool byLastDrop(long lastDropTimestamp) {
        // lastDropTimestamp is read as milliseconds since the epoch and wrapped in a Date. For
        // example, 1500 becomes a Date 1.5 seconds after the epoch. The condition asks for that
        // exact millisecond.
        criteriaTool.byProperty("lastDrop", "$eq", new Date(lastDropTimestamp));
        return this;
    }
}
