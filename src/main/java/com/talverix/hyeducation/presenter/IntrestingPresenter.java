/*
 * Issues one request to the interests endpoint and reports the outcome through the
 * OnResultCallback supplied at construction. It keeps no view and creates its own BaseModelimpl
 * instead of extending BasePresenter.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

public class IntrestingPresenter {

    private Context context;
    private OnResultCallback onResultCallback;

    private final BaseModelimpl  baseModelimpl;

    public IntrestingPresenter(Context context, OnResultCallback onResultCallback) {
        this.context = context;
        this.onResultCallback = onResultCallback;
        baseModelimpl = new BaseModelimpl();
    }

    /**
     * 兴趣接口的访问（不带参数，网络状态回调为空实现）
     */
    public void IntrestingQuery() {
        // No parameter map is built; null is passed in its place, and network status is discarded
        // by the empty listener.
        baseModelimpl.BaseQuery(AppConstants.interests,null,context,onResultCallback,new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

}
