/*
 * Binds grade entries to RecyclerView rows, each showing an avatar, nickname, decoded comment,
 * time and star rating. The list given to the constructor is kept by reference and read at each
 * bind. Changes the caller makes to it show on rows bound afterwards. Avatars go through the
 * shared Picasso instance and are cropped to a circle. An entry with an empty picture falls back
 * to the app logo.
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
import com.talverix.hyeducation.entity.DataDetailBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DataDescriptionGradeAdapter extends RecyclerView.Adapter<DataDescriptionGradeAdapter.MyViewHolder>{

    private Context context;
    private List<DataDetailBean.DataBean.GradesBean> mList ;

    public DataDescriptionGradeAdapter(Context context, List<DataDetailBean.DataBean.GradesBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new DataDescriptionGradeAdapter.MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.course_description_grade_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches load into the avatar view, so a recycled row never keeps the avatar of the
        // entry it showed before, even when this entry has no picture.
        if (StringUtils.isEmpty(mList.get(position).getPic())){
            PicassoUtils.getPicassoUtilsInstance(context).getPicasso().load(R.mipmap.logo)
                    .transform(new CircleTransform()).into(holder.user_head_img);
        }
        else {
            PicassoUtils.getPicassoUtilsInstance(context).getPicasso().
                    load(mList.get(position).getPic()).transform(new CircleTransform()).into(holder.user_head_img);
        }
        // Comment content arrives Base64-encoded without line breaks; a bad length or padding makes
        // decode throw IllegalArgumentException, and characters outside Base64 are skipped.
        byte[] comment = Base64.decode(mList.get(position).getContent(),Base64.NO_WRAP);
        holder.nickname.setText(mList.get(position).getNick());
        // The decoded bytes become text with the platform default charset, which on Android is
        // UTF-8.
        holder.user_comment.setText(new String(comment));
        holder.time.setText(mList.get(position).getCreate_time());
        holder.rb.setRating(mList.get(position).getGrade());
    }

    @Override
    public int getItemCount() {
        // When ListUtils reports the list empty, the count is zero, so no row is ever bound
        // against it.
        return ListUtils.isEmpty(mList)?0:mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        private ImageView user_head_img;
        private TextView nickname;
        private TextView time;
        private TextView user_comment;
        private AppCompatRatingBar rb;


        /**
         * Each holder looks up its child views once, so binding only sets values and never
         * searches the row again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            // Rescales the inflated row through AutoUtils before its children are looked up.
            AutoUtils.autoSize(itemView);
            user_head_img = (ImageView) itemView.findViewById(R.id.user_head_img);
            nickname = (TextView)itemView.findViewById(R.id.nickname);
            time = (TextView)itemView.findViewById(R.id.time);
            user_comment = (TextView)itemView.findViewById(R.id.user_comment);
            rb = (AppCompatRatingBar)itemView.findViewById(R.id.ratingbar);
        }
    }
}
