// Replacement for BaseRecyclerViewAdapterHelper's item click listener (no registry serves it): a
// touch listener added to the RecyclerView that reports a tap on a row of its BaseQuickAdapter.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView list, MotionEvent e) {
        if (detector == null) {
            detector = new GestureDetector(list.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent up) {
                    View child = list.findChildViewUnder(up.getX(), up.getY());
                    int position = child == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(child);
                    BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
                    // The footer and the empty view are not rows of the data.
                    if (position != RecyclerView.NO_POSITION && position < adapter.getData().size()) {
                        onSimpleItemClick(adapter, child, position);
                    }
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView list, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
