/*
 * Script-facing API object bound to one business-logic scope, which it hands to BaseJSProxyAPI.
 * Its get method takes a long enumeration identifier and is typed to return an EnumerationProxy.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.enumeration_api;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.enumeration_api.struct.EnumerationProxy;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

/**
 * Для работы с даными номерклатур
 */
public class EnumerationProxyAPI extends BaseJSProxyAPI {
    public EnumerationProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    public EnumerationProxy get(long enumerationID) {
        // TODO вернуть номерклатуру и ее мутировать;
        return null;
    }
}
