/*
 * Loads a paged grade list from AppConstants.documentgradelist for an id and page number supplied
 * by the view. The three public methods send identical parameters and differ only in where a
 * successful reply goes: the shared onResultCallback for the first query, RefreshSuccess for a
 * refresh and LoadMoreSuccess for the next page. Page numbering lives in the view; the presenter
 * keeps no state of its own, so the view must report the wanted page before each call.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDataGradeListView;

import java.util.HashMap;

public class DataGradeListPresenter extends BasePresenter<IDataGradeListView> {
    public DataGradeListPresenter(IDataGradeListView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * Both success and error go to the onResultCallback passed to the constructor, so the caller
     * handles the first page itself.
     */
    public void GradListQuery() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getSameId();
        String page = iView.pagetNo();
        params.put("id", id);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.documentgradelist, params, context, onResultCallback, onNetWorkInfo);
    }

    /**
     * Sends whatever page the view currently reports; nothing here resets it to a starting value.
     */
    public void RefreshData() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getSameId();
        String page = iView.pagetNo();
        params.put("id", id);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.documentgradelist, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.RefreshSuccess(resultjson);
            }

            // Error text goes to the constructor's result callback, not to RefreshSuccess.
            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);

    }

    /**
     * As with refresh, the page is taken from the view, which must advance it itself before asking
     * for the next page; the presenter adds nothing to it.
     */
    public void LoadMoreData() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getSameId();
        String page = iView.pagetNo();
        params.put("id", id);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.documentgradelist, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadMoreSuccess(resultjson);
            }

            // As in RefreshData, errors go to the constructor's result callback.
            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);
    }
}
