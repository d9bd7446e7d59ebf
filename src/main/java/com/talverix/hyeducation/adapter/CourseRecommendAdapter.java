/*
 * Binds one recommended course per row for BaseQuickAdapter. Each row shows the name, price,
 * description, grade and student count as labelled texts, plus a circular course picture. A tag
 * image is chosen from the item's tag, and the price label is never hidden here.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.CourseRecommendBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CourseRecommendAdapter extends BaseQuickAdapter<CourseRecommendBean.DataBean,BaseViewHolder> {

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public CourseRecommendAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseRecommendBean.DataBean item) {
        helper.setText(R.id.course_item_type,item.getName());
        // Labels are built by concatenation: price 0 gives "￥0" and a student count of 120 gives
        // "学习人数:120".
        helper.setText(R.id.course_price,"￥"+item.getPrice());
        helper.setText(R.id.course_item_description,item.getDescribtion());
        helper.setText(R.id.course_data_recommand,"评分:"+item.getGrade()+"分");
        helper.setText(R.id.course_data_read,"学习人数:"+item.getStudent_num());
        PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso()
                .load(item.getPic())
                .transform(new CircleTransform())
                .into((ImageView) helper.getView(R.id.course_list_img));

        String tag = item.getTag();
        // The tag view is made visible again first, because a recycled row may have been hidden by
        // the default branch for an earlier item.
        helper.getView(R.id.tag).setVisibility(View.VISIBLE);
        // Tags 1, 2 and 3 choose an image; any other tag, null or non-numeric, hides it.
        switch(tag != null && tag.matches("\\d{1,9}") ? Integer.valueOf(tag) : 0){
            // The digit check allows at most nine digits, which keeps Integer.valueOf below the
            // int maximum. So "1" reaches case 1 and "12" reaches the default without throwing.
            case 1:
                PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.recommend_tag)
                        .into((ImageView) helper.getView(R.id.tag));
                break;
            case 2:
                PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.new_tag)
                        .into((ImageView) helper.getView(R.id.tag));
                break;
            case 3:
                PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.free_tag)
                        .into((ImageView) helper.getView(R.id.tag));
                break;
            default:
                helper.getView(R.id.tag).setVisibility(View.GONE);
                break;
        }
    }
}
