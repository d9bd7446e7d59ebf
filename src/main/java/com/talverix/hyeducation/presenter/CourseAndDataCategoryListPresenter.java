/*
 * Loads a paged, sorted list within a category from whichever endpoint the view returns from
 * getUrl. The three methods build the same parameter map from the view at call time. They differ
 * only in where a successful reply goes: the constructor's result callback for a first load,
 * RefreshSuccess for a refresh and LoadMoreSuccess for a further page. In all three, errors and
 * network reports go to the constructor's callbacks. The view's page value decides which page is
 * fetched, so the view must update it before each call.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseCategoryListView;

import java.util.HashMap;

public class CourseAndDataCategoryListPresenter extends BasePresenter<ICourseCategoryListView> {
    public CourseAndDataCategoryListPresenter(ICourseCategoryListView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    //加载数据
    public void CourseAndDataCategoryList() {
        String id = iView.getId();
        String type = iView.getType();
        String pageNo = iView.getPageNo();
        String sort = iView.getSort();
        String url = iView.getUrl();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // The view's type value is sent as big_category_id, not under a "type" key.
        map.put("big_category_id", type);
        map.put("page", pageNo);
        map.put("sort", sort);
        // The URL comes from the view, so one presenter can serve different list endpoints.
        baseModelimpl.BaseQuery(url, map, context, onResultCallback, onNetWorkInfo);
    }

    //刷新数据
    public void CourseAndDataCategoryListRefresh() {
        String id = iView.getId();
        String type = iView.getType();
        String pageNo = iView.getPageNo();
        String sort = iView.getSort();
        String url = iView.getUrl();
        // The map is built just as in CourseAndDataCategoryList; when a field is added, all three
        // copies must change together or the pages will not match.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("big_category_id", type);
        map.put("page", pageNo);
        map.put("sort", sort);
        // Refresh differs from the plain load only in where success goes: RefreshSuccess. An
        // error goes to the constructor's result callback, as for the plain load.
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


    //加载更多
    public void CourseAndDataCategoryLoadMore() {
        String id = iView.getId();
        String type = iView.getType();
        String pageNo = iView.getPageNo();
        String sort = iView.getSort();
        String url = iView.getUrl();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("big_category_id", type);
        map.put("page", pageNo);
        map.put("sort", sort);
        // Load-more works the same way: success reaches LoadMoreSuccess, an error the result
        // callback.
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
}
