/*
 * Encodes a bitmap as JPEG at quality 80 and returns the bytes as single-line Base64.
 */
package com.talverix.hyeducation.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * 图片压缩为JPEG后转为Base64字符串
     */
    public static String BitmapToByteBase64Str(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 80 out of 100 trades file size for detail, and JPEG output drops any alpha
        // channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
