/*
 * Accessor object returning fixed values: null from next and getMask, and a constant long from
 * getDropPeriod.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.enumeration_api.struct;

public class EnumerationProxy {
    public String next() {
        return null;
    }

    public String getMask() {
        return null;
    }

    public long getDropPeriod() {
        return 1488;
    }
}
