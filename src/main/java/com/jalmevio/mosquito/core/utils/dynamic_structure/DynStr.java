package com.jalmevio.mosquito.core.utils.dynamic_structure;

import java.util.HashMap;
import java.util.Map;

/**
 * Argument bag handed to the database modules: keys with values of any type, built by chained kv().
 */
public class DynStr<K, V> {
    private final Map<K, V> values;

    public DynStr() {
        values = new HashMap<K, V>();
    }

    public DynStr(Map<K, V> values) {
        this.values = new HashMap<K, V>(values);
    }

    public DynStr<K, V> kv(K key, V value) {
        values.put(key, value);
        return this;
    }

    public V get(K key) {
        return values.get(key);
    }

    public boolean contains(K key) {
        return values.containsKey(key);
    }

    public int size() {
        return values.size();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
