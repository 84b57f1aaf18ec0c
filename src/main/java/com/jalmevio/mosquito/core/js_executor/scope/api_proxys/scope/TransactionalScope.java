/*
 * Business-logic scope that opens an ORM session only when a script first asks for one, and
 * settles it when the scope ends. getOrStartTransaction stores the session it gets from the ORM
 * module, so later calls in the same scope reuse it. onEndScope commits that session after
 * success; onScopeError rolls it back and then builds the error JSON in the base class. A scope
 * that never requested a session commits and rolls back nothing.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.exceptions.js_executor.JSInternalError;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class TransactionalScope extends BaseBusinessLogicScope {
    private ISeamlessSession session;

    public TransactionalScope(Scriptable scope, Context context) {
        super(scope, context);
    }

    public ISeamlessSession getOrStartTransaction() throws JSInternalError{
        if (session == null) {
            try {
                session = ModuleManager
                    .lookupForORMModule()
                    .getSession();

                return session;
            } catch (Error e) {
                // An Error from the module lookup or from opening the session reaches the script
                // runner as a JSInternalError that keeps only the message.
                throw new JSInternalError(e.getMessage());
            }
        } else {
            return session;
        }
    }

    @Override
    public void onBeginScope() {

    }

    @Override
    public void onEndScope() throws JSInternalError{
        // Если транзакция была начата то автоматически фиксировать
        if (session != null) {
            try {
                session.commit();
            } catch (ORMSessionException e) {
                throw new JSInternalError(e.getMessage());
            }
        }
    }

    @Override
    public JsonObject onScopeError(Throwable reason) {
        // Если транзакция была начата, то автоматически откатить при возникновении ошибок
        if (session != null) {
            try {
                session.rollback();
            } catch (ORMSessionException e) {
                // тут добавить логирование
            }
        }
        // An ORMSessionException from rollback is swallowed, so the returned JSON still describes
        // the original reason rather than the rollback failure.
        return super.onScopeError(reason);
    }
}
