/*
 * Stores the view, the two callbacks and the Context that each subclass presenter uses, and gives
 * each presenter its own BaseModelimpl. Subclasses read these protected fields directly when they
 * build requests.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

public abstract class BasePresenter<T> {
    protected T iView;
    protected OnNetWorkInfo onNetWorkInfo;
    protected OnResultCallback onResultCallback;
    protected Context context;
    protected BaseModelimpl baseModelimpl;

    public BasePresenter(T iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        this.iView = iView;
        this.onNetWorkInfo = onNetWorkInfo;
        this.context = context;
        this.onResultCallback = onResultCallback;
        // A new model for each presenter; BaseModelimpl has no fields, so all of them still share
        // the one thread pool.
        baseModelimpl = new BaseModelimpl();
    }
}
