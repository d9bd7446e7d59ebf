/*
 * Shows home-page course cards with a rounded cover, title, grade, capped learner count, tag
 * badge, category label and collect toggle. Three listeners from the constructor receive taps. A
 * tap on the card sends the course id. A tap on the category label sends the category id and name.
 * A tap on the collect area flips is_collect on the list item itself, then passes the new state,
 * the position, the constructor's course type and the item to OnCollectionOrUnListener. The
 * collect icon is chosen only at bind time, so it changes once the row is bound again.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverix.hyeducation.OpreatePicasso.RoundTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.impl.OnCollectionOrUnListener;
import com.talverix.hyeducation.impl.OnHomeCourseCategoryClickListener;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeCourseGrideAdapter extends RecyclerView.Adapter<HomeCourseGrideAdapter.MyViewHolder>{

    private Context context;
    /**
     * Passed through unchanged in every collect callback; no other code here reads it.
     */
    private int CourseType;
    private List<HomeListBean.DataBean> mList;
    private OnItemClickListener onItemClickListener;   //items点击事件
    private OnHomeCourseCategoryClickListener onHomeCourseCategoryClickListener; //分类文本点击事件
    private OnCollectionOrUnListener onCollectionOrUnListener;
    public HomeCourseGrideAdapter(int coursetype,List<HomeListBean.DataBean> mList, Context context,
                                  OnItemClickListener onItemClickListener,
                                  OnHomeCourseCategoryClickListener onCourseCategoryClickListener,
                                  OnCollectionOrUnListener onCollectionOrUnListener) {
        this.mList = mList;
        this.context = context;
        this.CourseType = coursetype;
        this.onItemClickListener = onItemClickListener;
        this.onHomeCourseCategoryClickListener = onCourseCategoryClickListener;
        this.onCollectionOrUnListener = onCollectionOrUnListener;
    }

    @Override
    public HomeCourseGrideAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeCourseGrideAdapter.MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.home_course_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeCourseGrideAdapter.MyViewHolder holder, final int position) {
        PicassoUtils.getPicassoUtilsInstance(context).getPicasso().
                load(mList.get(position).getPic())
                .transform(new RoundTransform(20))
                .into(holder.home_course_imge);
        holder.course_title.setText(mList.get(position).getName());
        holder.course_grade.setText("评分:"+mList.get(position).getGrade()+"分");
        // The learner count is a string parsed with Integer.valueOf. Values up to 998 show as they
        // are, and 999 or more show "+999人", e.g. "1500" gives 学习:+999人. A non-numeric value
        // throws NumberFormatException during binding.
        if (Integer.valueOf(mList.get(position).getStudent_num())<999) {
            holder.course_study_num.setText("学习:" + mList.get(position).getStudent_num() + "人");
        }
        else{
            holder.course_study_num.setText("学习:" + "+999人");
        }
        // 0 means not collected and picks the empty favourite icon; any other value picks the
        // filled one.
        if (mList.get(position).getIs_collect()== 0){
            holder.imagecollection.setBackgroundResource(R.mipmap.favo);
        }
        else {
            holder.imagecollection.setBackgroundResource(R.mipmap.yesfavo);
        }
        String tag = mList.get(position).getTag();
        // Visibility is reset first because a recycled row may still carry the hidden state set by
        // the default branch below.
        holder.tag.setVisibility(View.VISIBLE);
        // The tag string must parse as an integer. 1, 2 and 3 pick the recommend, new and free
        // badges, and any other number hides the badge.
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
        holder.coursecategory.setText(mList.get(position).getCategory_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.setOnItemClickListener(mList.get(position).getId()); //只取得课程ID

            }
        });
        holder.coursecategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the category id and name of the entry at the bound position to the
                // category listener.
                onHomeCourseCategoryClickListener.setOnCourseCategoryClickListener(
                        mList.get(position).getCategory_id(),mList.get(position).getCategory_name());
            }
        });
        holder.collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is changed in place before the callback, so the listener and later
                // binds see the new value. For example, is_collect 0 becomes 1, and 1 is passed as
                // the state. The icon itself is not touched here.
                HomeListBean.DataBean dataBean = mList.get(position);
                if (mList.get(position).getIs_collect()== 0) {
                    dataBean.setIs_collect(1);
                    onCollectionOrUnListener.setOnCollectionUnListener(1, position, CourseType, dataBean);
                }
                else {
                    dataBean.setIs_collect(0);
                    onCollectionOrUnListener.setOnCollectionUnListener(0,position,CourseType,dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // When ListUtils reports the list empty, the count is zero, so binding never indexes into
        // it.
        return ListUtils.isEmpty(mList)?0:mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView home_course_imge;
        private TextView course_title;
        private TextView course_grade;
        private TextView course_study_num;
        private ImageView tag;
        private TextView coursecategory;
        private LinearLayout collection;
        private ImageView imagecollection;

        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            home_course_imge = (ImageView) itemView.findViewById(R.id.home_course_imge);
            course_title = (TextView)itemView.findViewById(R.id.course_title);
            course_grade = (TextView)itemView.findViewById(R.id.course_grade);
            course_study_num = (TextView)itemView.findViewById(R.id.study_num);
            tag = (ImageView) itemView.findViewById(R.id.tag);
            coursecategory = (TextView) itemView.findViewById(R.id.coursecategory);
            collection = (LinearLayout)itemView.findViewById(R.id.collection);
            imagecollection = (ImageView)itemView.findViewById(R.id.imagecollection);
        }
    }
}
