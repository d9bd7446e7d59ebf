/*
 * Removes items from the shopping cart by sending the view's token and ids to AppConstants.delcar;
 * a successful JSON reply goes to OnDelShopCarSuccess and an error to the shared onResultCallback.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDelShopCarView;

import java.util.HashMap;

public class DelShopCarPresenter extends BasePresenter<IDelShopCarView> {
    public DelShopCarPresenter(IDelShopCarView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void DelShopCar() {
        HashMap<String, String> params = new HashMap<>();
        String token = iView.getToken();
        String ids = iView.getIds();
        params.put("ids", ids);
        params.put("token", token);
        // Unlike the record-deletion presenter, the constructor's onNetWorkInfo is handed to the
        // model here rather than an empty listener.
        baseModelimpl.BaseQuery(AppConstants.delcar, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnDelShopCarSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);
    }
}
