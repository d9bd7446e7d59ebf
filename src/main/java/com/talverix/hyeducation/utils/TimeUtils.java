/*
 * Gives the Unix time in seconds and formats a count of seconds as hours:minutes:seconds.
 */
package com.talverix.hyeducation.utils;

/**
 * 时间工具类
 */
public class TimeUtils {
    /**
     * UNIX时间戳(秒)
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 秒数格式化为 时:分:秒
     */
    public static String getFormatTime(long seconds) {
        // 3725 gives 01:02:05; hours do not wrap at 24.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
