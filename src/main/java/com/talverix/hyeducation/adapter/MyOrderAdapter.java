/*
 * Binds each order row: a rounded product image, the name and creation time, and a status that
 * picks which of two state views shows. The pay and cancel buttons pass the order id to the
 * listener given at construction. The adapter keeps no other state, so the listener's owner
 * handles every response to a tap.
 */
package com.talverix.hyeducation.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.talverix.hyeducation.OpreatePicasso.RoundTransform;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.MyOrderListBean;
import com.talverix.hyeducation.impl.OnMyOrderOperatorListener;
import com.talverix.hyeducation.picassowithdiskcache.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderListBean.DataBean, BaseViewHolder> {
    private  OnMyOrderOperatorListener  onMyOrderOperatorListener;
    public MyOrderAdapter(@LayoutRes int layoutResId,OnMyOrderOperatorListener onMyOrderOperatorListener) {
        super(layoutResId);
        this.onMyOrderOperatorListener=onMyOrderOperatorListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyOrderListBean.DataBean item) {
        PicassoUtils.getPicassoUtilsInstance(mContext).getPicasso().load(item.getPic()).
                transform(new RoundTransform(20)).into((ImageView) helper.getView(R.id.product_img));
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.orderdate,item.getCreate_time());
        // Status 1 shows pay_ago, and every other status shows no_pay. Both views are set in each
        // branch because rows are recycled and would otherwise keep the previous order's
        // visibility.
        if (item.getStatus()==1){
            helper.setVisible(R.id.pay_ago,true);
            helper.setVisible(R.id.no_pay,false);
        }else {
            helper.setVisible(R.id.pay_ago,false);
            helper.setVisible(R.id.no_pay,true);
        }
        // Listeners are replaced on each bind, so a recycled row reports the id of the order now
        // bound to it rather than an earlier one.
        helper.getView(R.id.gopaytv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyOrderOperatorListener.setOnMyOrderGoPayListener(item.getId());
            }
        });
        helper.getView(R.id.canceltv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyOrderOperatorListener.setOnMyOrderCancelListener(item.getId());
            }
        });

    }
}
