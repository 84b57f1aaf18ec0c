package com.jalmevio.mosquito.core.utils.jobject;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.utils.Kit;

/**
 * Builds a JsonObject by chained key-value pairs: newj(k, v).kv(k, v).gimme().
 */
public class JsonObjectChain {
    private final JsonObject object = new JsonObject();

    public static JsonObjectChain newj(String key, Object value) {
        return new JsonObjectChain().kv(key, value);
    }

    public JsonObjectChain kv(String key, Object value) {
        if (value == null) {
            object.add(key, JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else if (value instanceof String) {
            object.addProperty(key, (String) value);
        } else {
            object.add(key, Kit.gson.toJsonTree(value));
        }
        return this;
    }

    public JsonObject gimme() {
        return object;
    }
}
