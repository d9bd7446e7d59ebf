/*
 * Writes debug-level log messages under one fixed tag, so logcat can be filtered by it.
 */
package com.talverix.hyeducation.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogHelper {
    private static final String TAG = "hyeducation";

    public static void trace(String msg) {
        Log.d(TAG, msg);
    }
}
