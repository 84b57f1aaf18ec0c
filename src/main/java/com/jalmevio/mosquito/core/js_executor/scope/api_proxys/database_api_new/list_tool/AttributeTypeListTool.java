/*
 * Lets callers narrow AttributeType records by name, machine name, description or linked
 * verification method. The constructor obtains a criteria tool for that entity from the scope's
 * transaction session. Each method adds its value under an $eq operator and returns this.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base.ListTool;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;

public class AttributeTypeListTool extends ListTool {

    public AttributeTypeListTool(BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
        this.criteriaTool = ((TransactionalScope) businessLogicScope).getOrStartTransaction()
                .lookup(AttributeType.class);
    }

    public ListTool byName(String name) {
        criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    public ListTool byMachineName(String machineName) {
        criteriaTool.byProperty("machineName", "$eq", machineName);
        return this;
    }

    public ListTool byDescription(String description) {
        criteriaTool.byProperty("description", "$eq", description);
        return this;
    }

    public ListTool byVerificationMethod(long bmethodID) {
        // The id of the linked verification method is matched against bmethodID through the
        // "verificationMethod.id" path.
        criteriaTool.byProperty("verificationMethod.id", "$eq", bmethodID);
        return this;
    }
}
