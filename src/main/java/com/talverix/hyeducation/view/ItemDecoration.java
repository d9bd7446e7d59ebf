package com.talverix.hyeducation.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A divider between list rows: orientation 1 is a vertical list (a line under each row), 0 a
 * horizontal one.
 */
public class ItemDecoration extends DividerItemDecoration {

    public ItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
