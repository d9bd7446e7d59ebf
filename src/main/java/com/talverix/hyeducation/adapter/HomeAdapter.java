/*
 * Shows exactly one row in a RecyclerView: the header view handed in from outside.
 * onCreateViewHolder wraps mHeaderView directly, so setHeaderView must run before the RecyclerView
 * asks for a holder. A ViewHolder cannot be built around a null view. Binding does nothing,
 * because the header arrives already filled.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.utils.AutoUtils;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder>

{
    private Context context ;
    private View mHeaderView;
    private final int TYPE_HEADER = 0;
    public HomeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MyViewHolder(mHeaderView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        switch (getItemViewType(position)) {

            case TYPE_HEADER:
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one row whether or not a header has been set yet.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_HEADER;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces a row at position 0, so the RecyclerView creates a holder around the header
        // just stored.
        notifyItemInserted(0);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {

        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            if (itemView == mHeaderView) {

            }
        }
    }
}
