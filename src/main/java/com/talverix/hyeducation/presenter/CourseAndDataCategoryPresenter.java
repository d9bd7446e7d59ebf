/*
 * Fetches category menus by posting a single type value to the course or the document category
 * endpoint. The course menus send type "1", "2" and "3" and send success to OnLoadSuccess,
 * OnLoadSuccessTwo and OnLoadSuccessThree. DataCategoryTop also uses OnLoadSuccess, so the view
 * cannot tell its reply from CategoryOne's by the callback alone. Every method discards
 * network-state reports, and all but DataCategory discard errors too.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICategoryView;

import java.util.HashMap;

public class CourseAndDataCategoryPresenter extends BasePresenter<ICategoryView> {
    public CourseAndDataCategoryPresenter(ICategoryView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    //课程分类一级菜单
    public void CategoryOne() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Only this inline callback sees the reply; the constructor's callbacks are not told of
        // success or failure here.
        baseModelimpl.BaseQuery(AppConstants.cousecategory, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnLoadSuccess(resultjson);
            }

            // With an empty error body, no view method is called when this request fails.
            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    public void CategoryTwo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        // Same request as CategoryOne with type "2"; success goes to OnLoadSuccessTwo and errors
        // are dropped.
        baseModelimpl.BaseQuery(AppConstants.cousecategory, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnLoadSuccessTwo(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    public void CategoryThree(){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "3");
        // Type "3", sent to the same course endpoint; success goes to OnLoadSuccessThree.
        baseModelimpl.BaseQuery(AppConstants.cousecategory, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnLoadSuccessThree(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    //资料下载分类
    public void DataCategory() {
        HashMap<String, String> map = new HashMap<>();
        // Type "2" on the document endpoint; here both success and error go to the constructor's
        // result callback, not to an inline one.
        map.put("type", "2");
        baseModelimpl.BaseQuery(AppConstants.documentcategory, map, context, onResultCallback, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

    public void DataCategoryTop() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Type "1" on the document endpoint; it shares OnLoadSuccess with CategoryOne, so a view
        // that starts both must know which request is pending.
        baseModelimpl.BaseQuery(AppConstants.documentcategory, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnLoadSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

}
