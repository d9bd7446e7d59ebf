/*
 * Sends an order-creation request built from the view's token and ids to AppConstants.order
 * through the inherited baseModelimpl, and hands the raw JSON reply back to the view. The view,
 * network listener, shared result callback and context all reach this class through the
 * constructor and BasePresenter.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICreateOrderView;

import java.util.HashMap;

public class CreateOrderPresenter extends BasePresenter<ICreateOrderView>{
    public CreateOrderPresenter(ICreateOrderView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * Reads token and ids from the view on each call, so the view must already hold the current
     * values when this is invoked; nothing is cached between calls.
     */
    public void CreateOrder() {
        HashMap<String, String> params = new HashMap<>();
        String token = iView.getToken();
        String ids = iView.getIds();
        params.put("ids", ids);
        params.put("token", token);
        // A local callback is used instead of the shared onResultCallback, so the result reaches
        // CreateOrderIdSuccess; an error still goes to the shared onResultCallback.
        baseModelimpl.BaseQuery(AppConstants.order, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.CreateOrderIdSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);
    }

}
