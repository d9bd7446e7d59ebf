/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.talverix.hyeducation.utils;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Util {
    /**
     * 32位小写MD5
     */
    public static String encodeString(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits;
                // for example, byte -1 becomes ff and 10 becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Wraps the checked exceptions as unchecked, since the Java platform is required to
            // provide both MD5 and UTF-8.
            throw new RuntimeException(e);
        }
    }
}
