/*
 * Binds related course rows: a circular image, name, description, a rating line, a reader-count
 * line and a tag badge chosen from the course's tag value. The adapter holds no state of its own,
 * so everything shown comes from the bound item.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RelatedDataAdapter extends BaseQuickAdapter<HomeListBean.DataBean,BaseViewHolder> {
    public RelatedDataAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.DataBean item) {
        PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getPic()).
                transform(new CircleTransform()).into((ImageView) helper.getView(R.id.course_list_img));
        // Each setText returns the holder, so the calls chain. A grade of 4 and a student_num of
        // 120 produce "评分:4分" and "阅读人数:120人".
        helper.setText(R.id.course_item_type,item.getName())
        .setText(R.id.course_item_description,item.getDescribtion())
               .setText(R.id.course_data_recommand,"评分:"+item.getGrade()+"分")
               .setText(R.id.course_data_read,"阅读人数:"+item.getStudent_num()+"人");
        String tag = item.getTag();
        helper.setVisible(R.id.tag,true);
        // The tag must parse as an integer: 1, 2 and 3 load the recommend, new and free badge
        // images, and any other number hides the badge. The line above shows the badge again
        // first, for rows recycled from an untagged item.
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
             helper.setVisible(R.id.tag, false);
                break;
        }
    }
}
