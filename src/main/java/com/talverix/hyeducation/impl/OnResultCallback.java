/*
 * Receives a request's raw JSON text on success, or error text otherwise.
 */
package com.talverix.hyeducation.impl;

/**
 * 网络请求结果回调，在主线程回调
 */
public interface OnResultCallback {
    void setOnSuccessCallback(String resultjson);

    void setOnErroCallback(String resulterro);
}
