/*
 * Parses JSON text into the given class with one shared Gson and returns null on a parse failure,
 * such as an array where an object is expected.
 */
package com.xiaoer.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
