/*
 * setLabels builds the label views and clears any previous ones. The selected state lives only in
 * each child's isSelected flag, which mark sets together with the colours. onMeasure and onLayout
 * walk the children the same way: left to right with a gap of space, a new row when the next label
 * would overflow, and each row as tall as its tallest label. The two loops must stay identical, or
 * the measured height and the placement will disagree.
 */
package com.talverix.hyeducation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text labels laid out in rows that wrap. A tap selects or deselects a label; any number may be
 * selected, and getSelectLabels gives their positions in the order of the labels.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {
    /**
     * 8dp in pixels: the gap between labels and between rows, and the base for label padding and
     * corner radius.
     */
    private final int space;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        // Replacing the labels drops all selections, since the selections live on the removed
        // views.
        removeAllViews();
        for (String label : labels) {
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setPadding(space * 2, space, space * 2, space);
            tv.setOnClickListener(this);
            addView(tv);
            // Each new label starts unselected: white, with a blue outline.
            mark(tv, false);
        }
    }

    public ArrayList<Integer> getSelectLabels() {
        ArrayList<Integer> list = new ArrayList<>();
        // Positions are child indices, which match the order of the list passed to setLabels.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        mark((TextView) v, !v.isSelected());
    }

    /**
     * Selected: filled blue with white text. Unselected: white with a 1px blue outline and dark
     * gray text.
     */
    private void mark(TextView tv, boolean selected) {
        tv.setSelected(selected);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(space * 2);
        bg.setColor(selected ? 0xFF1E88E5 : Color.WHITE);
        bg.setStroke(1, 0xFF1E88E5);
        tv.setBackground(bg);
        tv.setTextColor(selected ? Color.WHITE : 0xFF333333);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available inside the padding; rows wrap against this width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a label wider than the row alone on its row, with no empty row
            // before it. With maxWidth 300, space 16 and widths 120 and 170: x is 136 after the
            // first label, and 136+170=306 > 300, so the second label starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            // x includes the gap after the previous label, so the overflow test above counts that
            // gap.
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Takes the full given width. The height is y plus the last row's height plus padding,
        // limited by the parent's spec through resolveSize; with no labels it is the padding only.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The same width rule as onMeasure, taken from the final bounds.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            // Uses the sizes set in onMeasure, so measuring must have happened before layout.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
