/*
 * Requests payment information for an order. PayOrder reads the order id, payment type and token
 * from the view and sends them to the pay endpoint. It hands the reply string to the view's
 * getPayInformationSuccess.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IPayView;

import java.util.HashMap;

/**
 * 订单支付的Presenter
 */
public class PayOrderPresenter extends BasePresenter<IPayView> {

    public PayOrderPresenter(IPayView iPayView, OnNetWorkInfo onNetWorkInfo,
                             OnResultCallback onResultCallback, Context context) {
        super(iPayView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 支付订单
     */
    public void PayOrder(){
        HashMap<String,String> map=new HashMap<>();
        String orderId=iView.getOrderId();
        String payType=iView.getPayType();
        String token=iView.getToken();
        map.put("id",orderId);
        // The payment type is sent exactly as the view returns it, under the key type; its value
        // is not checked here.
        map.put("type",payType);
        map.put("token",token);
        // Payment information reaches the view through getPayInformationSuccess and an error the
        // constructor's result callback; network status is ignored.
        baseModelimpl.BaseQuery(AppConstants.pay,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.getPayInformationSuccess(resultjson);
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
