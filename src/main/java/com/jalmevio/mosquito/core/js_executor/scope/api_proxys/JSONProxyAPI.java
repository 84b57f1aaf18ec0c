package com.jalmevio.mosquito.core.js_executor.scope.api_proxys;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.base.BaseJSProxyAPI;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.utils.Kit;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.json.JsonParser;

public class JSONProxyAPI extends BaseJSProxyAPI {
    public JSONProxyAPI(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope);
    }

    /**
     * Produces compact output, the same as toString(obj, false).
     */
    public String toString(NativeObject _n_obj) {
        return toString(_n_obj, false);
    }

    /**
     * Serializes a script object through Gson. The pretty flag selects the indented Gson instance
     * instead of the compact one.
     */
    public String toString(NativeObject _n_obj, boolean pretty){
        JsonObject json_obj = Kit.jsonObjectFromJSObject(_n_obj, 15);
        return pretty ? Kit.gson_pretty.toJson(json_obj) : Kit.gson.toJson(json_obj);
    }

    /**
     * Parses the text with Rhino's JsonParser in this scope. Invalid JSON, or JSON whose top level
     * is not an object, returns null instead of throwing, so scripts must check for null.
     */
    public NativeObject toObject(String _s){
        try {
            Object value = new JsonParser(
                                    businessLogicScope.getContext(),
                                    businessLogicScope.getScope()
                            ).parseValue(_s);
            return value instanceof NativeObject ? (NativeObject) value : null;

        }catch (JsonParser.ParseException e){
            return null;
        }

    }
}
