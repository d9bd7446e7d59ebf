/*
 * Shows course categories in a RecyclerView. Each row gets the category icon, loaded through the
 * shared Picasso instance with a RoundTransform, and the category name. A row click packs the
 * category's id (as a string) and its name into a map under the keys "categoryId" and
 * "categoryName". That map goes to the OnItemClickListener given at construction. The list is kept
 * by reference, so the owner changes it and then notifies the adapter.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.OpreatePicasso.RoundTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.CourseCategoryBean;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyViewHolder> {

    private List<CourseCategoryBean.DataBean> mList;
    private Context context;
    private OnItemClickListener onItemClickListener;


    /**
     * 构造方法
     */
    public CourseAdapter(Context context, OnItemClickListener onItemClickListener, List<CourseCategoryBean.DataBean> mList) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView attaches
        // the view itself.
        return new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.course_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso()
                .load(mList.get(position).getIcon())
                .transform(new RoundTransform(20))
                .into(holder.curse_type_img);
        holder.coursecategory.setText(mList.get(position).getName());

        // The listener reads mList at click time, at the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("categoryId",String.valueOf(mList.get(position).getCategory_id()));
                map.put("categoryName",mList.get(position).getName());
                onItemClickListener.setOnItemClickListener(map);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports 0 when ListUtils says the list is empty, otherwise the list's size.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView curse_type_img;
        private TextView coursecategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The row goes through AutoLayout's AutoUtils.auto before its child views are looked
            // up.
            AutoUtils.auto(itemView);

            curse_type_img = (ImageView) itemView.findViewById(R.id.curse_type_img);
            coursecategory = (TextView) itemView.findViewById(R.id.coursecategory);
        }
    }
}
