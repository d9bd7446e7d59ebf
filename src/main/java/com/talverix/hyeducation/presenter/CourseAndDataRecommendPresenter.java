/*
 * Loads a paged recommendation list from the endpoint the view names, posting the view's type and
 * page as read at call time. The first load sends success to the constructor's result callback.
 * LoadMore and Refresh post the same two fields but send success to LoadMoreSuccess or
 * RefreshSuccess. Errors and network reports always go to the constructor's callbacks.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseRecommendView;

import java.util.HashMap;

public class CourseAndDataRecommendPresenter extends BasePresenter<ICourseRecommendView> {
    public CourseAndDataRecommendPresenter(ICourseRecommendView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void CourseAndDataRecommend() {
        HashMap<String, String> map = new HashMap<>();
        String pageNo = iView.getPageNo();
        String Type=iView.getType();
        String url=iView.getUrl();
        map.put("type",Type);
        // The page value is passed on as the view's string; the presenter neither increments nor
        // checks it, so the view owns the page counter.
        map.put("page", pageNo);
        baseModelimpl.BaseQuery(url, map, context, onResultCallback, onNetWorkInfo);
    }
    //加载更多
    public void LoadMoreCourseAndDataRecommend() {
        // Builds the same two fields as the first load; the view must have moved its page value
        // forward before calling, or the same page is fetched again.
        HashMap<String, String> map = new HashMap<>();
        String pageNo = iView.getPageNo();
        String Type=iView.getType();
        String url=iView.getUrl();
        map.put("type",Type);
        map.put("page", pageNo);
        // An error goes to the constructor's result callback, as for the first page.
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


    /**
     * Fetches whatever page the view reports; to start again from the first page, the view must
     * reset its page value before this call.
     */
    public void RefreshCourseAndDataRecommend() {
        HashMap<String, String> map = new HashMap<>();
        String pageNo = iView.getPageNo();
        String Type=iView.getType();
        String url=iView.getUrl();
        map.put("type",Type);
        map.put("page", pageNo);
        // Refresh follows the same rule: success reaches RefreshSuccess, an error the result
        // callback.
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
