/*
 * Process-wide key-value store of arbitrary objects, shared through one static instance.
 */
package com.lt.app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataHolder {
    private static final DataHolder instance = new DataHolder();
    private final Map<String, Object> data = new ConcurrentHashMap<>();

    public static DataHolder getInstance() {
        return instance;
    }

    public void setDataL(String key, Object value) {
        // ConcurrentHashMap rejects nulls, so a null key or value throws NullPointerException;
        // call remove instead of storing null.
        data.put(key, value);
    }

    public Object getDataL(String key) {
        return data.get(key);
    }

    public void remove(String key) {
        data.remove(key);
    }
}
