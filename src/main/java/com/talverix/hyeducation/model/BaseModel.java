/*
 * Declares the one request contract the presenters use: post a map of form parameters to a URL and
 * report the reply or the error through the two callbacks.
 */
package com.talverix.hyeducation.model;

import android.content.Context;

import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;

import java.util.Map;

public interface BaseModel {
    /**
     * post异步请求
     */
    void BaseQuery(String url, Map<String, String> params, Context context, OnResultCallback onResultCallback, OnNetWorkInfo onNetWorkInfo);
}
