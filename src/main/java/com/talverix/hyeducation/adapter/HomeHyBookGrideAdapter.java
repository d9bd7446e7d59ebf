/*
 * Each grid cell loads its book's picture through the app's shared Picasso instance and shows the
 * book's name. Tapping a cell passes that book's id to the listener. The list is kept by reference
 * and may be null, in which case the grid is empty.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;

import java.util.List;

/**
 * The home page's grid of recommended books: cover and name; a tap hands the book's id to the
 * listener.
 */
public class HomeHyBookGrideAdapter extends RecyclerView.Adapter<HomeHyBookGrideAdapter.MyViewHolder> {
    private List<HomeListBean.DataBean> mList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public HomeHyBookGrideAdapter(List<HomeListBean.DataBean> list, Context context, OnItemClickListener onItemClickListener) {
        this.mList = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_hybook_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is read once and made final, so the listener reports the id of the book bound
        // now rather than whatever later sits at this position.
        final HomeListBean.DataBean item = mList.get(position);
        // Each bind starts a new load into a recycled ImageView. Picasso cancels an earlier
        // pending request for the same target, so a reused cell does not end up showing the
        // previous book's cover.
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(item.getPic()).into(holder.hybook_img);
        holder.hybook_name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.setOnItemClickListener(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero items, so onBindViewHolder is never called and mList
        // is never read while it is null.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView hybook_img;
        private TextView hybook_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            hybook_img = (ImageView) itemView.findViewById(R.id.hybook_img);
            hybook_name = (TextView) itemView.findViewById(R.id.hybook_name);
        }
    }
}
