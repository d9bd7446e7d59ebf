/*
 * Lists recommended learning materials with a circular image, name, description, grade, reader
 * count and tag badge. A tapped row's id goes to the OnItemClickListener. The constructor
 * overwrites the field's initial empty ArrayList with the caller's list, so that starting list is
 * never used. The item count goes through the player library's ListUtils.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.dl7.player.utils.ListUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDataRecomendAdapter extends RecyclerView.Adapter<HomeDataRecomendAdapter.MyViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<HomeListBean.DataBean> mDatas = new ArrayList<>();
    public HomeDataRecomendAdapter(List<HomeListBean.DataBean> mDatas, Context context, OnItemClickListener onItemClickListener) {
        this.mDatas = mDatas;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.home_datarecommand_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(mDatas.get(position).getPic())
                .transform(new CircleTransform()).into(holder.home_data_img);
        holder.home_data_type.setText(mDatas.get(position).getName());
        holder.home_data_description.setText(mDatas.get(position).getDescribtion());
        holder.home_data_grade.setText("评分:"+mDatas.get(position).getGrade()+"分");
        // The reader count is shown exactly as received, with no cap.
        holder.home_data_study_num.setText("阅读人数:"+mDatas.get(position).getStudent_num());
        String tag = mDatas.get(position).getTag();
        // Reset before the switch because a recycled row may still have the badge hidden from an
        // earlier entry.
        holder.tag.setVisibility(View.VISIBLE);
        // The tag must parse as an integer. 1, 2 and 3 load the recommend, new and free badges,
        // and any other number hides the badge.
        switch (Integer.valueOf(tag)){
            case 1:
                PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(R.mipmap.recommend_tag).into(holder.tag);
                break;
            case 2:
                PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(R.mipmap.new_tag).into(holder.tag);
                break;
            case 3:
                PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(R.mipmap.free_tag).into(holder.tag);
                break;
            default:
                holder.tag.setVisibility(View.GONE);
                break;
        }
        // Rebinding replaces the handler. The handler keeps this bind's position and sends the id
        // found at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItemClickListener.setOnItemClickListener(mDatas.get(position).getId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(mDatas)?0:mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView home_course_imge;
        private TextView home_course_tab_text;
        private ImageView home_data_img;
        private ImageView tag;
        private TextView home_data_type;
        private TextView home_data_description;
        private TextView home_data_grade;
        private TextView home_data_study_num;
        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            // Field names differ from layout ids: the image comes from course_list_img, the name
            // from course_item_type, the grade from course_data_recommand and the reader count
            // from course_data_read.
            home_data_img = (ImageView) itemView.findViewById(R.id.course_list_img);
            tag = (ImageView) itemView.findViewById(R.id.tag);
            home_data_type = (TextView)itemView.findViewById(R.id.course_item_type);
            home_data_description = (TextView)itemView.findViewById(R.id.course_item_description);
            home_data_grade = (TextView)itemView.findViewById(R.id.course_data_recommand);
            home_data_study_num = (TextView)itemView.findViewById(R.id.course_data_read);
        }
    }
}
