/*
 * Lists the reviews carried in a course detail in a RecyclerView. Each bound row loads a circular
 * avatar, using the app logo when pic is empty. It then decodes the Base64 review text and fills
 * in the nickname, comment, time and rating bar. The context and list come from the constructor
 * and are kept by reference, and the item count is 0 for an empty list.
 */
package com.talverix.hyeducation.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.CourseDetailBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CourseDescriptionGradeAdapter extends RecyclerView.Adapter<CourseDescriptionGradeAdapter.MyViewHolder> {

    private List<CourseDetailBean.DataBean.GradesBean> mList;
    private Context context;

    /**
     * 构造方法
     */
    public CourseDescriptionGradeAdapter(Context context, List<CourseDetailBean.DataBean.GradesBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.course_description_grade_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Both branches load an image, so a recycled row's avatar is always replaced.
        if(StringUtils.isEmpty(mList.get(position).getPic())){
            PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(R.mipmap.logo)
                    .transform(new CircleTransform()).into(holder.user_head_img);
        }else {
            PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(mList.get(position).getPic())
                    .transform(new CircleTransform()).into(holder.user_head_img);
        }
        // The content is Base64-encoded. A bad length or padding makes decode throw
        // IllegalArgumentException, and the bytes become a String in the platform default charset.
        byte[] comment= Base64.decode(mList.get(position).getContent(),Base64.NO_WRAP);

        // The texts are set only after decoding succeeds, so content that fails to decode leaves
        // every text field of this row as it was.
        holder.nickname.setText(mList.get(position).getNick());
        holder.user_comment.setText(new String(comment));
        holder.time.setText(mList.get(position).getCreate_time());
        // The grade is passed to the rating bar without conversion.
        holder.rb.setRating(mList.get(position).getGrade());


    }


    @Override
    public int getItemCount() {
        // Reports 0 when ListUtils says the list is empty, otherwise the list's size.
        return ListUtils.isEmpty(mList) ? 0 : mList.size();
    }


    /**
     * Holds the five views of a review row, looked up once per inflated row so binding avoids
     * repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView user_head_img;
        private TextView nickname;
        private TextView time;
        private TextView user_comment;
        private AppCompatRatingBar rb;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The row passes through AutoLayout's AutoUtils.autoSize before its child views are
            // looked up.
            AutoUtils.autoSize(itemView);
            user_head_img = (ImageView) itemView.findViewById(R.id.user_head_img);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            time = (TextView) itemView.findViewById(R.id.time);
            user_comment = (TextView) itemView.findViewById(R.id.user_comment);
            rb = (AppCompatRatingBar) itemView.findViewById(R.id.ratingbar);

        }
    }
}
