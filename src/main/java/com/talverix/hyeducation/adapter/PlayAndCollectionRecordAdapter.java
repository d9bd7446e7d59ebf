/*
 * Binds course rows for the play and collection record lists, with an optional check mark per row
 * for deletion. The owner turns the check column on with setIsShowCheck and passes per-position
 * selections with setDeleteCheckData. convert reads both only when a row binds, so the owner must
 * refresh the adapter after changing them. Each row also shows the course's name, price,
 * description, rating, learner count, circular image and a tag badge.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.CircleTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlayAndCollectionRecordAdapter extends BaseQuickAdapter<HomeListBean.DataBean, BaseViewHolder> {
    private boolean isShowCheck;

    private List<Boolean> mListData=new ArrayList<>();
    public PlayAndCollectionRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setDeleteCheckData(  List<Boolean> DeleteData){
        // The caller's list is kept by reference, so the caller's later edits are seen on the next
        // bind.
        mListData=DeleteData;
    }

    public void setIsShowCheck(boolean isShowCheck){
        this.isShowCheck=isShowCheck;

    }
    @Override
    protected void convert(BaseViewHolder helper, HomeListBean.DataBean item) {
        helper.setVisible(R.id.rb_rl,isShowCheck);
        // Selection is applied only when the list has data, and then it needs an entry for every
        // bound position. An empty list leaves each row's selected state as it was.
        if (!ListUtils.isEmpty(mListData))
        helper.getView(R.id.rb).setSelected(mListData.get(helper.getPosition()));
        // An is_pay of "0" hides the price; any other value, null included, shows it.
        if ("0".equals(item.getIs_pay())){
            helper.setVisible(R.id.course_price,false);
        }else {
            helper.setVisible(R.id.course_price,true);
        }
        helper.setText(R.id.course_item_type,item.getName());
        helper.setText(R.id.course_price,"￥"+item.getPrice());
        helper.setText(R.id.course_item_description,item.getDescribtion());
        helper.setText(R.id.course_data_recommand,"评分:"+item.getGrade()+"分");
        helper.setText(R.id.course_data_read,"学习人数:"+item.getStudent_num());
        PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getPic()).
                transform(new CircleTransform()).into((ImageView) helper.getView(R.id.course_list_img));
        String tag = item.getTag();
        // Visibility is reset first because a recycled row may have had its badge hidden. The tag
        // must parse as an integer: 1, 2 and 3 pick the recommend, new and free images, and any
        // other number hides the badge.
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
