/*
 * Maps a share platform to the Chinese name shown to the user.
 */
package com.talverix.hyeducation.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class PlatformMediaUtils {

    /**
     * 分享平台的中文名称
     */
    public static String ReBackPlatForm(SHARE_MEDIA platform) {
        // A null platform throws NullPointerException at this switch.
        switch (platform) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case EMAIL:
                return "邮件";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            // Any other platform gets an empty string rather than null, so callers can append the
            // result without a null check.
            default:
                return "";
        }
    }
}
