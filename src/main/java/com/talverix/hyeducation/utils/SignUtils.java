/*
 * Builds signed request parameters: bindParams stamps one time value, the platform key and an MD5
 * signature over the caller's values, and getUrl turns the result into a query string on
 * AppConstants.sign. The signature and the t entry share the same time, so they always match.
 */
package com.talverix.hyeducation.utils;

import com.talverix.hyeducation.api.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求接口签名工具类
 */
public class SignUtils {

    /**
     * 生成Url
     * 参数格式：http://api.example/sign.php?t=UNIX时间戳&k=平台key值&m=MD5签名&token=TOKEN
     */
    public static String getUrl(Map<String, String> params) {
        // Only t, k, m and token go into the query; token must come from the caller's params, or
        // the string concatenation writes the text null.
        Map<String, String> signedParams = bindParams(params);
        String t = signedParams.get("t");
        String k = signedParams.get("k");
        String m = signedParams.get("m");
        String token = signedParams.get("token");
        return AppConstants.sign + "?t=" + t + "&k=" + k + "&m=" + m+"&token="+token;
    }

    public static Map<String, String> bindParams(Map<String, String> params) {

        HashMap<String, String> map = new HashMap<>();
        // Read once so that the t entry and the signed string use the same time.
        long time = TimeUtils.getCurrentTimeInLong();
        map.put("t", String.valueOf(time));
        map.put("k", AppConstants.platform);
        map.put("m", Md5str(String.valueOf(time), params));

        if (!MapUtils.isEmpty(params)) {
            // Caller entries are put after t, k and m, so a caller key with one of those names
            // replaces them.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = StringUtils.isEmpty(entry.getValue()) ? "" : entry.getValue();
                map.put(entry.getKey(),value);
            }
        }

        return map;
    }

    /**
     * 生成MD5签名字符串
     * {平台key值}{UNIX时间戳}{平台密钥}{需要提交的参数按参数名字母排序后对应的参数值}
     * <p>
     * 对此字符串md5加密后即为所求
     */
    public static String Md5str(String time, Map<String, String> params) {
        List<String> keylist = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        sb.append(AppConstants.platform).append(time).append(AppConstants.md5password);

        if (!MapUtils.isEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                keylist.add(entry.getKey());
            }

            // Case-insensitive order: keys b, A, c sort to A, b, c, so their values are appended
            // in that order.
            Collections.sort(keylist, new Comparator<String>() { //按照参数名字母排序
                @Override
                public int compare(String key1, String key2) {
                    return key1.compareToIgnoreCase(key2);
                }
            });

            for (int i = 0; i < keylist.size(); i++) {
                // Signed as sent: a null or empty value goes as "" (see bindParams).
                sb.append(StringUtils.isEmpty(params.get(keylist.get(i))) ? "" : params.get(keylist.get(i)));
            }

        }

        return Md5Util.encodeString(sb.toString());
    }


}
