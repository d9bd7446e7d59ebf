/*
 * Runs each BaseQuery off the caller's thread by handing a task to the shared ThreadPoolManager,
 * which then calls OkHttpUtils.postAsync with every argument passed along unchanged.
 */
package com.talverix.hyeducation.model.model_impl;

import android.content.Context;

import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.model.BaseModel;
import com.talverix.hyeducation.utils.OkHttpUtils;
import com.talverix.hyeducation.utils.ThreadPoolManager;

import java.util.Map;

public class BaseModelimpl implements BaseModel {
    @Override
    public void BaseQuery(final String url, final Map<String, String> params, final Context context, final OnResultCallback onResultCallback, final OnNetWorkInfo onNetWorkInfo) {
        // Returns at once; the request starts only when the pool runs the task, so no callback has
        // fired when BaseQuery returns.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.getOkHttpUtilsInstance().postAsync(url, params, onResultCallback, context,onNetWorkInfo);
            }
        });
    }
}
