// Replacement for zhy autolayout's AutoUtils (no registry serves it). It scaled sizes drawn for a
// design screen to the device; the app's layouts give them in dp, which the framework already
// scales, so a row's views keep the sizes they were given.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
