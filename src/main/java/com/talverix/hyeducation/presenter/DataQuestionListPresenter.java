/*
 * Requests a paged question list from AppConstants.documentquestionlist with the id and page
 * number the view provides. Three methods send the same two parameters and differ in where a
 * successful reply goes. Every request passes its own empty network-state listener instead of the
 * onNetWorkInfo given to the constructor, so whatever the model reports through that listener is
 * discarded. The presenter holds no paging state; the view owns the page number.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDataQuestionListView;

import java.util.HashMap;

public class DataQuestionListPresenter extends BasePresenter<IDataQuestionListView> {
    public DataQuestionListPresenter(IDataQuestionListView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * The first load hands both outcomes to the shared onResultCallback, so the view tells a first
     * load apart from refresh and load-more by which callback fires.
     */
    public void QuestionList() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getQuestionListId();
        String page = iView.getPageNo();
        params.put("id", id);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.documentquestionlist, params, context, onResultCallback, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    /**
     * This refreshes with the page the view currently returns. The success JSON goes to
     * RefreshSuccess and the error text to the shared onResultCallback.
     */
    public void RefreshData() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getQuestionListId();
        String page = iView.getPageNo();
        params.put("id", id);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.documentquestionlist, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.RefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    /**
     * For load-more, success goes to LoadMoreSuccess and errors, just as with refresh, to the shared
     * onResultCallback.
     */
    public void LoadMoreData() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getQuestionListId();
        String page = iView.getPageNo();
        params.put("id", id);
        params.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.documentquestionlist, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadMoreSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }
}
