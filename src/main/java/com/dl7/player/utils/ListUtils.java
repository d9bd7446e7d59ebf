package com.dl7.player.utils;

import java.util.List;

/**
 * List helpers of the player library.
 */
public class ListUtils {

    /** True for a null or empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
