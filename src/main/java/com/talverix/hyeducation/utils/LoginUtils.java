/*
 * Looks up the saved Token preference and, when it is empty, opens LoginActivity and returns true.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;
import android.content.Intent;

import com.talverix.hyeducation.ui.activity.LoginActivity;

/**
 * 登录判断
 */
public class LoginUtils {

    /**
     * 未保存Token时打开登录页面并返回true
     */
    public static boolean ToLogin(Context context) {
        String token = PreferencesUtils.getString(context, "Token");
        if (StringUtils.isEmpty(token)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            // true means the login screen was opened; false means a token is already saved.
            return true;
        }
        return false;
    }
}
