/*
 * A RecyclerView adapter over a list of strings. Each row's TextView shows one string, and tapping
 * the row passes that same string to the listener. The list is kept by reference, so changes to it
 * appear only after the owner notifies the adapter.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.impl.OnItemClickListener;

import java.util.List;

/**
 * One row per grade year; a tap hands the year's text to the listener.
 */
public class GradeListAdapter extends RecyclerView.Adapter<GradeListAdapter.MyViewHolder> {
    private List<String> mList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public GradeListAdapter(List<String> list, Context context, OnItemClickListener onItemClickListener) {
        this.mList = list;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.grade_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.grade.setText(mList.get(position));
        // A new listener is set on every bind and replaces the one from the row's previous item.
        // It captures the position, so if items move without a rebind, a tap reports whatever
        // string is now at that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.setOnItemClickListener(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView grade;

        public MyViewHolder(View itemView) {
            super(itemView);
            grade = (TextView) itemView.findViewById(R.id.grade_text);
        }
    }
}
