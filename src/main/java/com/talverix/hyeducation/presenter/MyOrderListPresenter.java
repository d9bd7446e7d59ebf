/*
 * Loads the order list one page at a time. Each method reads the page number and token from the
 * view and queries the orderlist endpoint with those two parameters. MyOrderList reports through
 * the constructor's result callback. RefreshData and LoadMoreData send success to the view's
 * RefreshSuccess and LoadMoreSuccess and errors to that shared callback. All three pass the
 * constructor's network listener.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IMyOrderListView;

import java.util.HashMap;

/**
 * 我的订单列表的Presenter
 */
public class MyOrderListPresenter extends BasePresenter<IMyOrderListView>{

    public MyOrderListPresenter(IMyOrderListView iMyOrderListView, OnNetWorkInfo onNetWorkInfo,
                                OnResultCallback onResultCallback, Context context) {
        super(iMyOrderListView, onNetWorkInfo, onResultCallback, context);
    }
    /**
     * 开始访问当前接口
     */
    public void MyOrderList(){
        HashMap<String,String> map=new HashMap<>();
        // No page count is kept here; each call sends whatever page the view returns at that
        // moment.
        String pageNo=iView.getPageNo();
        String token = iView.getToken();
        map.put("page",pageNo);
        map.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.orderlist,map,context,onResultCallback,onNetWorkInfo);
    }

    /**
     * 刷新当前接口
     */
    public void RefreshData(){
        HashMap<String,String> map =new HashMap<>();
        String pageNo=iView.getPageNo();
        String token=iView.getToken();
        map.put("page",pageNo);
        map.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.orderlist,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.RefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        },onNetWorkInfo);
    }

    /**
     * 加载更多数据
     */
    public void LoadMoreData(){
        // Same request as MyOrderList. The view must advance its page number first, or this
        // repeats the previous page's request.
        HashMap<String,String> map=new HashMap<>();
        String pageNo=iView.getPageNo();
        String token=iView.getToken();
        map.put("page",pageNo);
        map.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.orderlist,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadMoreSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        },onNetWorkInfo);
    }

}
