/*
 * Binds answer rows under a question: nickname, answer text, creation time and a circular avatar,
 * each read straight from the answer entity.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.util.Base64;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.QuestionDetailBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuestionDetailAdapter extends BaseQuickAdapter<QuestionDetailBean.DataBean.AnswerBean, BaseViewHolder> {
    public QuestionDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionDetailBean.DataBean.AnswerBean item) {
        helper.setText(R.id.nickname, item.getUser_nick());
        // answer content arrives Base64-encoded
        helper.setText(R.id.answer, new String(Base64.decode(item.getContent(), Base64.NO_WRAP)));
        helper.setText(R.id.time, item.getCreate_time());
        PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getUser_pic()).
                transform(new CircleTransform()).into((ImageView) helper.getView(R.id.user_head_img));
    }
}
