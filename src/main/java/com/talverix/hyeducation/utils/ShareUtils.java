/*
 * Builds the parts of a share: getUrl makes the share page address from a type and query
 * parameters, and ShareContent wraps a URL, title, description and thumbnail into a web share
 * object.
 */
package com.talverix.hyeducation.utils;

import android.app.Activity;
import android.net.Uri;

import com.talverix.hyeducation.api.AppConstants;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享链接与分享内容
 */
public class ShareUtils {

    /**
     * 分享页地址：SERVER_URL/share/{type}?参数
     */
    public static String getUrl(HashMap<String, String> map, String type) {
        // The type is joined into the path as given.
        Uri.Builder builder = Uri.parse(AppConstants.SERVER_URL + "/share/" + type).buildUpon();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // appendQueryParameter percent-encodes each key and value; the order follows the
            // HashMap. For type "course" and {id=5} the result is SERVER_URL/share/course?id=5.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static UMWeb ShareContent(Activity activity, String url, String desc, String title, String imageUrl) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(new UMImage(activity, imageUrl));
        return web;
    }
}
