package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.util.Base64;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.QuestionListBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Question-and-answer rows where both the question and the answer arrive Base64-encoded.
 */
public class CourseConsultAdapter extends BaseQuickAdapter<QuestionListBean.DataBean, BaseViewHolder> {
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public CourseConsultAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListBean.DataBean item) {
        // An empty pic falls back to the logo, so a recycled avatar is always overwritten.
        if(!StringUtils.isEmpty(item.getPic())){
            PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getPic())
                    .transform(new CircleTransform()).into((ImageView) helper.getView(R.id.user_head_img));
        }else {
            PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.logo)
                    .transform(new CircleTransform()).into((ImageView) helper.getView(R.id.user_head_img));
        }

        // Both texts are decoded before any field is set. A bad Base64 length or padding in either
        // one throws IllegalArgumentException, and the strings use the platform default charset.
        byte[] question = Base64.decode(item.getQuestion(), Base64.NO_WRAP);
        byte[] answer = Base64.decode(item.getAnswer(), Base64.NO_WRAP);

        helper.setText(R.id.question, new String(question));
        helper.setText(R.id.nickname, item.getNick());
        helper.setText(R.id.answer, new String(answer));
        helper.setText(R.id.time,item.getCreate_time());
    }
}
