/*
 * Loads the detail data for one course question, page by page. Each method reads the question id
 * and page number from the view and queries the coursequestiondetail endpoint with them; no token
 * is sent. QuestionDetail delivers through the constructor's result callback. RefreshData and
 * LoadMoreData send success to the view's RefreshSuccess and LoadMoreSuccess and errors to that
 * same callback. All three use the constructor's network listener.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.iQuestionDetailView;

import java.util.HashMap;

/**
 * 课程的问答详情  的Presenter
 */
public class QuestionDetailPresenter extends BasePresenter<iQuestionDetailView> {

    public QuestionDetailPresenter(iQuestionDetailView iQuestionDetailView, OnNetWorkInfo onNetWorkInfo,
                                   OnResultCallback onResultCallback, Context context) {
        super(iQuestionDetailView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 获取问答详情数据
     */
    public void QuestionDetail() {
        HashMap<String, String> map = new HashMap<>();
        String questionId = iView.getQuestionId();
        String pageNo = iView.getPageNo();
        // The question id is sent under the key id. For example, question "42" on its first page
        // gives id="42" and page="1", and both strings pass through unchanged.
        map.put("id", questionId);
        map.put("page", pageNo);
        baseModelimpl.BaseQuery(AppConstants.coursequestiondetail, map, context, onResultCallback,
                                onNetWorkInfo);
    }

    /**
     * 刷新当前接口的数据
     */
    public void RefreshData() {
        HashMap<String, String> map = new HashMap<>();
        String questionId = iView.getQuestionId();
        String pageNo = iView.getPageNo();
        map.put("id", questionId);
        map.put("page", pageNo);
        // Same endpoint and parameters as QuestionDetail; only the view method receiving the
        // result differs. An error goes to the constructor's result callback.
        baseModelimpl.BaseQuery(AppConstants.coursequestiondetail, map, context, new OnResultCallback() {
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

    /**
     * 加载更多的数据
     */
    public void LoadMoreData() {
        HashMap<String, String> map = new HashMap<>();
        String questionId = iView.getQuestionId();
        String pageNo = iView.getPageNo();
        map.put("id", questionId);
        map.put("page", pageNo);
        // The presenter reads the page number fresh and keeps no page state, so the view must have
        // moved to the next page before this call.
        baseModelimpl.BaseQuery(AppConstants.coursequestiondetail, map, context, new OnResultCallback() {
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
