/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.talverix.hyeducation.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * 屏幕宽度(像素)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
