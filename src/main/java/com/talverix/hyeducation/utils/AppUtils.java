/*
 * Reads the installed version name and turns byte counts into readable sizes with two decimals.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;

public class AppUtils {

    /**
     * 当前应用版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 字节数转为B、KB、MB、GB
     */
    public static String FormatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds step by powers of 1024; for example, 1536 is not below 1024 but is below
        // 1048576, so it prints 1536/1024.0 = 1.50KB, while sizes under 1024 print as whole bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
