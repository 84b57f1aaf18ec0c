/*
 * A HashMap whose put throws JSRuntimeError on null values, so modules can collect required script
 * arguments and fail on the first missing one.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;

import java.util.HashMap;

public class VerifiedArguments extends HashMap {
    @Override
    public Object put(Object key, Object value) throws JSRuntimeError {
        if(value == null) {
            throw new JSRuntimeError().init("Entry argument \""+key+"\" is bad or null.", 668);
        }
        else {
            return super.put(key, value);
        }
    }

    public Object put(Object key, Object value, boolean canNull) throws JSRuntimeError {
        // When canNull is true, a null value is skipped and null is returned without storing
        // anything. Every other case goes through the rejecting put.
        if(canNull && (value == null || !canNull)) {
            return null;
        }
        else {
            return put(key, value);
        }
    }
}
