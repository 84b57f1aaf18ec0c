/*
 * Gives database API subclasses a shared business-logic scope and a way to reach the ORM session.
 * getSessShort casts the scope to TransactionalScope and returns the session from
 * getOrStartTransaction, so subclasses never keep a session of their own.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.base;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSInternalError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;

public abstract class BaseTransactionalAPI {

    public BaseTransactionalAPI (BaseBusinessLogicScope businessLogicScope) {
        this.businessLogicScope = businessLogicScope;
    }

    protected BaseBusinessLogicScope businessLogicScope;

    protected ISeamlessSession getSessShort() throws JSInternalError {
        // If the scope is not a TransactionalScope, the failure is a ClassCastException here, at
        // the first session request, not in the constructor.
        return ((TransactionalScope) businessLogicScope).getOrStartTransaction();
    }
}
