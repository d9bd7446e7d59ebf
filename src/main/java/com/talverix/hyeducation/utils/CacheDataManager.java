/*
 * Empties the internal and external cache directories but keeps the two top directories
 * themselves.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存
 */
public class CacheDataManager {

    public static void cleanCache(Context context) {
        deleteDir(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and deleteDir
        // returns early for null.
        deleteDir(context.getExternalCacheDir());
    }

    // 删除目录下的所有文件，目录本身保留
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Children are removed first, because File.delete fails on a directory that is not
                // empty.
                deleteDir(file);
            }
            file.delete();
        }
    }
}
