package com.talverix.hyeducation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid (columns from the layout) that shows all its cells at full height and does not scroll by
 * itself, for grids placed inside a scrolling page.
 */
public class LinearGride extends GridView {

    public LinearGride(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
