package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.ExamArticleListBean;

/**
 * Exam news rows: each row shows the article's title in its TextView {@code title}. The callers
 * handle taps.
 */
public class ExamArticelAdapter extends BaseQuickAdapter<ExamArticleListBean.DataBean, BaseViewHolder> {
    public ExamArticelAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamArticleListBean.DataBean item) {
        helper.setText(R.id.title, item.getTitle());
    }
}
