/*
 * Shows course categories as rows with a rounded icon and a name, and reports taps to the supplied
 * OnItemClickListener. A tap builds a fresh map holding the row's category id as a string and its
 * name, under the keys categoryId and categoryName. That map is all the listener receives. Rows
 * read the caller's list by reference at bind and at tap time.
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

public class DataFragmentCategoryAdapter extends RecyclerView.Adapter<DataFragmentCategoryAdapter.MyViewHolder> {

    private Context context;
    private List<CourseCategoryBean.DataBean> mList ;
    private OnItemClickListener onItemClickListener;
    public DataFragmentCategoryAdapter(Context context,OnItemClickListener onItemClickListener, List<CourseCategoryBean.DataBean> mList) {
        this.context=context;
        this.onItemClickListener = onItemClickListener;
        this.mList=mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_category_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The icon URL from the entry goes through the shared Picasso instance with a
        // RoundTransform before it reaches the row's image view.
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(mList.get(position)
                .getIcon()).transform(new RoundTransform(20)).into(holder.curse_type_img);
        holder.categorytv.setText(mList.get(position).getName());
        // The click handler is set again on every bind and replaces the one from the row's earlier
        // use. It keeps the position of this bind and reads mList at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> map =new HashMap<>();
                // The map holds only strings, so the id is converted, e.g. category id 12 is sent
                // as "12".
                map.put("categoryId",String.valueOf(mList.get(position).getCategory_id()));
                map.put("categoryName",mList.get(position).getName());
                onItemClickListener.setOnItemClickListener(map);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(mList)?0:mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView categorytv;
        private ImageView curse_type_img;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Scales the row through AutoUtils before the child views are looked up.
            AutoUtils.auto(itemView);
            categorytv = (TextView) itemView.findViewById(R.id.categorytv);
            curse_type_img = (ImageView) itemView.findViewById(R.id.curse_type_img);
        }
    }
}
