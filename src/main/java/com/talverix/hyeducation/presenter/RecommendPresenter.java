/*
 * Fetches recommendations without request parameters and passes the returned JSON text to the
 * view's onRecommendSuccess.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IRecommendView;

public class RecommendPresenter extends BasePresenter<IRecommendView> {

    public RecommendPresenter(IRecommendView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void QueryRecommend(){
        // No parameter map is built, and null is passed in its place. Only a success is forwarded,
        // because the error override does nothing.
        baseModelimpl.BaseQuery(AppConstants.recommend,null,context,new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.onRecommendSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        },onNetWorkInfo);
    }
}
