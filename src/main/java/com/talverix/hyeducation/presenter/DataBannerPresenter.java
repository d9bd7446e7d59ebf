/*
 * Requests advertisement data from AppConstants.advertisement and passes the JSON reply to the
 * view's OnBannerLoadSuccess.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDataBannerView;

public class DataBannerPresenter extends BasePresenter<IDataBannerView> {
    public DataBannerPresenter(IDataBannerView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void BannerData() {
        // Params is null because the request carries no fields; the shared onResultCallback is
        // bypassed, and the empty error handler means a failed request produces no call to the
        // view or to that callback.
        baseModelimpl.BaseQuery(AppConstants.advertisement, null, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnBannerLoadSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, onNetWorkInfo);
    }
}
