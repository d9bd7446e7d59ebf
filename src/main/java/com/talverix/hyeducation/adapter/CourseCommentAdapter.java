/*
 * Binds one course review per row for BaseQuickAdapter, which calls convert with each item. Each
 * row shows a circular avatar, the nickname, the Base64-decoded comment text, the creation time,
 * and a star rating taken from the grade.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.util.Base64;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.GradeListBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseCommentAdapter extends BaseQuickAdapter<GradeListBean.DataBean.ListsBean, BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public CourseCommentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeListBean.DataBean.ListsBean item) {

        // An empty pic falls back to the app logo, so each bound row loads some avatar and a
        // recycled row's old image gets replaced.
        if(!StringUtils.isEmpty(item.getPic())){
            PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getPic())
                    .transform(new CircleTransform()).into((ImageView) helper.getView(R.id.user_head_img));
        }else {
            PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.logo)
                    .transform(new CircleTransform()).into((ImageView) helper.getView(R.id.user_head_img));
        }
        // The nickname and creation time are shown exactly as received, with no formatting.
        helper.setText(R.id.nickname,item.getNick());
        // The comment arrives Base64-encoded. A bad length or padding makes decode throw
        // IllegalArgumentException, and the bytes become a String in the platform default charset.
        byte[] comment = Base64.decode(item.getContent(), Base64.NO_WRAP);
        helper.setText(R.id.user_comment,new String(comment));
        helper.setText(R.id.time,item.getCreate_time());
        // The grade goes to the rating bar without conversion.
        helper.setRating(R.id.ratingbar,item.getGrade());


    }
}
