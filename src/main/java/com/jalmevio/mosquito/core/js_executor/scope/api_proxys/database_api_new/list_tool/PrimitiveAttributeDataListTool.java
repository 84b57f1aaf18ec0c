/*
 * Filters PrimitiveAttributeData records by the related primitive attribute's id, by their data
 * string or by priority. Each is added as an $eq condition on the criteria tool the constructor
 * looks up for that entity in the scope's transaction.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.PrimitiveAttributeData;

public class PrimitiveAttributeDataListTool extends ListTool {

    /**
     * Requires a TransactionalScope, or the cast throws ClassCastException.
     */
    public PrimitiveAttributeDataListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope)businessLogicScope).getOrStartTransaction().lookup(PrimitiveAttributeData.class);
    }

    /**
     * The documentAttributeID argument is compared with primitiveAttribute.id.
     */
    public ListTool byPrimitiveAttribute(long documentAttributeID) {
        criteriaTool.byProperty("primitiveAttribute.id", "$eq", documentAttributeID);
        return this;
    }

    public ListTool byData(String data) {
        criteriaTool.byProperty("data", "$eq", data);
        return this;
    }

    /**
     * Priority is an int and is matched exactly, not as a range.
     */
    public ListTool byPriority(int priority) {
        criteriaTool.byProperty("priority", "$eq", priority);
        return this;
    }
}
