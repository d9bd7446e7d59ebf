/*
 * Checks 11-digit mobile numbers that start with 1, followed by 3 to 9.
 */
package com.talverix.hyeducation.utils;

/**
 * 正则校验
 */
public class RegexUtils {
    //11位手机号码
    public static boolean isMobilePhoneNumber(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
