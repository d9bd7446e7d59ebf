/*
 * Wraps one private SharedPreferences file, named by PREFERENCE_NAME, with typed get and put
 * helpers, so every key written through this class lives in the same store. Writes use apply(),
 * which updates the in-memory copy at once and saves to disk in the background, so a get right
 * after a put already sees the new value.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "hyeducation";

    private static SharedPreferences get(Context context) {
        // Android caches the preferences object per file name, so each call here reuses the same
        // instance.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key yields -1, so a stored -1 cannot be told apart from no value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    /**
     * Removes every key in the file in one commit.
     */
    public static void clear(Context context) {
        get(context).edit().clear().apply();
    }
}
