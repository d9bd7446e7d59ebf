/*
 * Fetches a paged list of exam articles. Each method reads the page number and page size from the
 * view as strings and queries the same examarticle endpoint with them. The methods differ only in
 * where results go. The first load uses the result and network callbacks given to the constructor.
 * Refresh and load-more send success to dedicated view methods and errors to the constructor's
 * result callback. No page counter is kept here, so the view must already hold the page it wants
 * before any call.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IexamArticleView;

import java.util.HashMap;

public class IExamArticlePresenter extends BasePresenter<IexamArticleView>{

    public IExamArticlePresenter(IexamArticleView iexamArticleView, OnNetWorkInfo onNetWorkInfo,
                                 OnResultCallback onResultCallback, Context context) {
        super(iexamArticleView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 开始访问当前接口
     */
    public void ExamArticleQuery(){
        HashMap<String,String> map=new HashMap<>();
        String pageNo=iView.getPageNo();
        String size=iView.getSize();
        map.put("page",pageNo);
        map.put("size",size);
        baseModelimpl.BaseQuery(AppConstants.examarticle,map,context,onResultCallback,onNetWorkInfo);
    }

    /**
     * 刷新当前接口
     */
    public void RefreshData(){
        HashMap<String,String> map =new HashMap<>();
        String pageNo=iView.getPageNo();
        String size=iView.getSize();
        map.put("page",pageNo);
        map.put("size",size);
        // Same request as ExamArticleQuery; success goes to ExamRefreshSuccess, and an error to the
        // constructor's result callback.
        baseModelimpl.BaseQuery(AppConstants.examarticle,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.ExamRefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        },new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    /**
     * 加载更多数据
     */
    public void LoadMoreData(){
        HashMap<String,String> map=new HashMap<>();
        // The page value is passed through unchanged, so load-more only reaches a new page if the
        // view has advanced its page number before this call.
        String pageNo=iView.getPageNo();
        String size=iView.getSize();
        map.put("page",pageNo);
        map.put("size",size);
        baseModelimpl.BaseQuery(AppConstants.examarticle,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.ExamLoadMoreSuccess(resultjson);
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
