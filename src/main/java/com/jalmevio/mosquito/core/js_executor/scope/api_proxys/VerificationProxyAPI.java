/*
 * Offers scripts verify calls that take input data plus a verification method, given either as a
 * numeric ID or as an object. Both overloads return false for every argument, so a caller that
 * gates on verify always takes the failure path.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;

import org.mozilla.javascript.NativeObject;

public class VerificationProxyAPI extends BaseJSProxyAPI {
    public VerificationProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    public boolean verify(NativeObject input, long verificationMethodID){

        // Verification is not implemented; always fails.

        return  false;
    }

    public boolean verify(NativeObject input, Object verificationMethodObj){

        // Verification is not implemented; always fails.

        return  false;
    }
}
