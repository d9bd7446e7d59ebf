// Replacement for zhy autolayout's AutoRelativeLayout (no registry serves it): the app's layouts
// give sizes in dp, which the framework already scales to the screen, so it is a RelativeLayout.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
