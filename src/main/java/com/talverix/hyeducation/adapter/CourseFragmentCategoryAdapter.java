/*
 * Shows course categories in a RecyclerView built from the fragment_category_list_item row. Each
 * row loads the category icon with a RoundTransform through the shared Picasso instance and shows
 * the category name. A click builds a map with "categoryId" (the id as a string) and
 * "categoryName" and passes it to the listener given at construction. This row holder does not run
 * the row through AutoUtils.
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

import java.util.HashMap;
import java.util.List;

public class CourseFragmentCategoryAdapter extends RecyclerView.Adapter<CourseFragmentCategoryAdapter.MyViewHolder> {

    private List<CourseCategoryBean.DataBean> mList;
    private Context context;
    private OnItemClickListener onItemClickListener;


    /**
     * 构造方法
     */
    public CourseFragmentCategoryAdapter(Context context, OnItemClickListener onItemClickListener, List<CourseCategoryBean.DataBean> mList) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView attaches
        // the view itself.
        return new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.fragment_category_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso()
                .load(mList.get(position).getIcon())
                .transform(new RoundTransform(20))
                .into(holder.curse_type_img);
        holder.categorytv.setText(mList.get(position).getName());

        // A new listener is set on every bind, replacing the last one. It reads mList at click
        // time at the bound position and turns the id into text with String.valueOf, so 7 becomes
        // "7".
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
        private TextView categorytv;
        private ImageView curse_type_img;


        public MyViewHolder(View itemView) {
            super(itemView);
            categorytv = (TextView) itemView.findViewById(R.id.categorytv);
            curse_type_img = (ImageView) itemView.findViewById(R.id.curse_type_img);

        }
    }
}
