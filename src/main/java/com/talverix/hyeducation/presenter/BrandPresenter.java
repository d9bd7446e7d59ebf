/*
 * Queries the graph endpoint without parameters. Unlike the BasePresenter subclasses it takes no
 * view, only the callbacks and the Context, and it builds its own model.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

public class BrandPresenter {
    private OnResultCallback onResultCallback;
    private Context context;
    private OnNetWorkInfo onNetWorkInfo;
    protected BaseModelimpl baseModelimpl;

    public BrandPresenter(OnResultCallback onResultCallback, Context context, OnNetWorkInfo onNetWorkInfo) {
        this.onResultCallback = onResultCallback;
        this.context = context;
        this.onNetWorkInfo = onNetWorkInfo;
        baseModelimpl = new BaseModelimpl();
    }

    public void BrandQuery() {
        // A null map is passed here, not an empty one, so the post has no parameters.
        baseModelimpl.BaseQuery(AppConstants.graph, null, context, onResultCallback, onNetWorkInfo);
    }
}
