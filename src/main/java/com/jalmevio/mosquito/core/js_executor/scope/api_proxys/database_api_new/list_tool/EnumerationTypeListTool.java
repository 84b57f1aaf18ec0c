/*
 * Filters EnumerationType records by name, mask, start index or draft flag. The constructor binds
 * a criteria tool to the entity through the scope's transaction session. Each method adds one $eq
 * condition and returns this for chaining.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;

public class EnumerationTypeListTool extends ListTool {

    public EnumerationTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(EnumerationType.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byMask(String mask) {
        // mask is compared with $eq as whole text. This code does not treat it as a pattern.
        criteriaTool.byProperty("mask", "$eq", mask);
        return this;
    }

    public ListTool byStartIndex(int startIndex) {
        // startIndex is a primitive int, so 0 is a real filter value here.
        criteriaTool.byProperty("startIndex", "$eq", startIndex);
        return this;
    }


    public ListTool byIsDraft(boolean isDraft) {
        criteriaTool.byProperty("isDraft", "$eq", isDraft);
        return this;
    }

}
