/*
 * Loads a paged record list whose endpoint the view chooses. Every method reads the URL, type,
 * page number and token from the view, then sends type, page and token to that URL. RecordData
 * reports through the constructor's callbacks. LoadMoreData and RefreshData send success to the
 * view's LoadMoreSuccess and RefreshSuccess and errors to the constructor's result callback. One
 * presenter can therefore serve several lists when the view returns a different URL and type.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IPlayAndCollectionRecordView;

import java.util.HashMap;

public class PlayCollectionRecordPresenter extends BasePresenter<IPlayAndCollectionRecordView> {

    public PlayCollectionRecordPresenter(IPlayAndCollectionRecordView iPlayAndCollectionRecordView,
                                         OnNetWorkInfo onNetWorkInfo, OnResultCallback
                                                     onResultCallback, Context context) {
        super(iPlayAndCollectionRecordView, onNetWorkInfo, onResultCallback, context);
    }

    public void RecordData() {
        HashMap<String, String> map = new HashMap<>();
        String pageNo = iView.getPageNo();
        String token = iView.getToken();
        String type = iView.getType();
        // The URL is not placed in the map; it is passed as the endpoint, so whatever the view
        // returns here decides which endpoint is queried.
        String url = iView.getUrl();
        map.put("type", type);
        map.put("page", pageNo);
        map.put("token", token);
        baseModelimpl.BaseQuery(url, map, context, onResultCallback,onNetWorkInfo);
    }

    public void LoadMoreData() {
        HashMap<String, String> map = new HashMap<>();
        String pageNo = iView.getPageNo();
        String token = iView.getToken();
        String type = iView.getType();
        // All four values are read again at call time, so the view must have advanced its page
        // number before asking for more.
        String url=iView.getUrl();
        map.put("type", type);
        map.put("page", pageNo);
        map.put("token", token);
        baseModelimpl.BaseQuery(url, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadMoreSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);
    }

    public void RefreshData() {
        HashMap<String, String> map = new HashMap<>();
        String pageNo = iView.getPageNo();
        String token = iView.getToken();
        String type = iView.getType();
        String url = iView.getUrl();
        map.put("type", type);
        map.put("page", pageNo);
        map.put("token", token);
        baseModelimpl.BaseQuery(url, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.RefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);
    }

}
