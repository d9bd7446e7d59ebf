/*
 * Loads a paged list of a course's questions from the coursequestionlist endpoint. There are three
 * variants, and each sends the same id, type and page parameters, read from the view at the moment
 * of the call. The presenter keeps no page counter, so the view's getters are the only state and
 * must already hold the wanted page before each call. The variants differ only in where a
 * successful result goes: to the shared result callback for the first load, or to RefreshSuccess
 * or LoadMoreSuccess otherwise.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IQuestionListView;

import java.util.HashMap;

public class QuestionListPresenter extends BasePresenter<IQuestionListView> {
    public QuestionListPresenter(IQuestionListView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * First load. Both success and error go to the result callback given to the constructor. The
     * network-status callback passed here has an empty body and ignores its flag.
     */
    public void QuestionList() {
        HashMap<String, String> map = new HashMap<>();
        String QuestionListId = iView.getQuestionListId();
        String type = iView.getType();
        String page = iView.getPageNo();
        map.put("id", QuestionListId);
        map.put("type", type);
        map.put("page", page);
        // An inline network-status listener is passed here instead of the one given to the
        // constructor.
        baseModelimpl.BaseQuery(AppConstants.coursequestionlist, map, context, onResultCallback, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean HasNet) {

            }
        });
    }

    /**
     * Builds the same request as QuestionList. A success is handed to the view's RefreshSuccess,
     * while an error is passed on unchanged to the shared result callback.
     */
    public void RefreshData(){
        HashMap<String,String> map=new HashMap<>();
        String QuestionListId = iView.getQuestionListId();
        String type = iView.getType();
        String page = iView.getPageNo();
        map.put("id", QuestionListId);
        map.put("type", type);
        map.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.coursequestionlist, map, context, new OnResultCallback(){
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.RefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
               onResultCallback.setOnErroCallback(resulterro);
            }
        },new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean HasNet) {

            }
        });
    }

    /**
     * Same parameters again, but the page sent is whatever getPageNo returns now. For example,
     * after the view moves from "1" to "2", page 2 is requested and the result goes to
     * LoadMoreSuccess.
     */
    public void LoadMoreData(){
        HashMap<String, String> map = new HashMap<>();
        String QuestionListId = iView.getQuestionListId();
        String type = iView.getType();
        String page = iView.getPageNo();
        map.put("id", QuestionListId);
        map.put("type", type);
        map.put("page", page);
        baseModelimpl.BaseQuery(AppConstants.coursequestionlist, map, context, new OnResultCallback(){
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadMoreSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        },new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean HasNet) {

            }
        });
    }
}
