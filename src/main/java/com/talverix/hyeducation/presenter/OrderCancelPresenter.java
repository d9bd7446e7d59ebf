/*
 * Cancels one order. OrderCancel reads the order id and token from the view and sends them to the
 * ordercancel endpoint. It forwards the reply to the view's CancelSuccess, or on error to the
 * result callback given at construction.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IOrderCancelView;

import java.util.HashMap;

public class OrderCancelPresenter extends BasePresenter<IOrderCancelView>{

    public OrderCancelPresenter(IOrderCancelView iOrderCancelView, OnNetWorkInfo onNetWorkInfo,
                                OnResultCallback onResultCallback, Context context) {
        super(iOrderCancelView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 订单的取消
     */
    public void OrderCancel(){
        HashMap<String,String> map=new HashMap<>();
        String orderId= iView.getOrderId();
        String token= iView.getToken();
        // The order id goes under the key id. Nothing is stored in the presenter, so the view must
        // supply the id of the order to cancel before this call.
        map.put("id",orderId);
        map.put("token",token);
        // Success reaches the view through CancelSuccess and an error the constructor's result
        // callback; the constructor's network callback is not used here.
        baseModelimpl.BaseQuery(AppConstants.ordercancel,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.CancelSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

}
