/*
 * Binds course search results: name, a price shown only for paid courses, description, rating,
 * learner count, a circular image and a tag badge. The row layout matches the record and related
 * lists, but the item comes from the search result entity.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.SearchListBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchAdapter extends BaseQuickAdapter<SearchListBean.DataBean.ListsBean, BaseViewHolder> {

    public SearchAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchListBean.DataBean.ListsBean item) {
        helper.setText(R.id.course_item_type,item.getName());
        // An is_pay of "0" hides the price view; any other value, null included, shows it. The
        // price text is filled in either way.
        if ("0".equals(item.getIs_pay())){
            helper.setVisible(R.id.course_price,false);
        }else {
            helper.setVisible(R.id.course_price,true);
        }
        helper.setText(R.id.course_price,"￥"+item.getPrice());
        // A grade of 4.5 and a student_num of 300 give "评分:4.5分" and "学习人数:300", with no unit
        // after the count.
        helper.setText(R.id.course_item_description,item.getDescribtion())
                .setText(R.id.course_data_recommand,"评分:"+item.getGrade()+"分")
                .setText(R.id.course_data_read,"学习人数:"+item.getStudent_num());
        PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getPic()).
                transform(new CircleTransform()).into((ImageView) helper.getView(R.id.course_list_img));
        String tag = item.getTag();
        // The badge is set visible before the switch so that a row recycled from an untagged
        // result can show it again. A tag that is not an integer string makes Integer.valueOf
        // throw.
        helper.getView(R.id.tag).setVisibility(View.VISIBLE);
        switch (Integer.valueOf(tag)) {
            case 1:
                PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.recommend_tag).into((ImageView) helper.getView(R.id.tag));

                break;
            case 2:
                PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.new_tag).into((ImageView) helper.getView(R.id.tag));

                break;
            case 3:
                PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(R.mipmap.free_tag).into((ImageView) helper.getView(R.id.tag));

                break;
            default:
                helper.getView(R.id.tag).setVisibility(View.GONE);
                break;
        }
    }
}
