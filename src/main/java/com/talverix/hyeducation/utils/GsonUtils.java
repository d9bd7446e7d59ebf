/*
 * Shares one Gson instance through an eagerly created singleton, both for parsing JSON into a
 * class and for writing a list as JSON.
 */
package com.talverix.hyeducation.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson工具类
 */
public class GsonUtils {
    private static GsonUtils mInstance = new GsonUtils();
    private Gson gson = new Gson();

    public static GsonUtils getGsonUtilsInstance() {
        return mInstance;
    }

    public <T> T parseWithGson(String json, Class<T> clazz) {
        // Gson's fromJson returns null for a null or empty input string instead of throwing.
        return gson.fromJson(json, clazz);
    }

    public String ListToJson(List<?> list) {
        return gson.toJson(list);
    }
}
