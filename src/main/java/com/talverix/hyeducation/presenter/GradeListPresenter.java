/*
 * Loads a paged course grade list from AppConstants.coursegradelist, sending an id, a type and a
 * page number that the view supplies. It mirrors the document grade-list presenter but adds the
 * type field. The three public methods build identical parameter maps and differ only in where
 * success goes: the shared onResultCallback, RefreshSuccess or LoadMoreSuccess. Errors from
 * refresh and load-more also end in the shared callback, and the presenter stores no page state.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IGradeListView;

import java.util.HashMap;

public class GradeListPresenter extends BasePresenter<IGradeListView> {
    public GradeListPresenter(IGradeListView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * Initial query; both outcomes go to the constructor's onResultCallback, so the caller handles
     * the first page itself.
     */
    public void GradListQuery() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getSameId();
        String type=iView.getType();
        String page = iView.pagetNo();
        params.put("id", id);
        params.put("type", type);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.coursegradelist, params, context, onResultCallback, onNetWorkInfo);
    }

    /**
     * Sends the page the view currently reports; nothing here resets it, so the view must set what
     * pagetNo returns before calling.
     */
    public void RefreshData() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getSameId();
        String type=iView.getType();
        String page = iView.pagetNo();
        params.put("id", id);
        params.put("type", type);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.coursegradelist, params, context, new OnResultCallback() {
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

    public void LoadMoreData() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getSameId();
        String type=iView.getType();
        String page = iView.pagetNo();
        params.put("id", id);
        params.put("type", type);
        params.put("page", page);
        // Load-more sends the same parameters; its errors go to the constructor's result callback.
        baseModelimpl.BaseQuery(AppConstants.coursegradelist, params, context, new OnResultCallback() {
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
}
