/*
 * Fetches the details of one order by sending the view's token and order id to the orderdetail
 * endpoint. Success, error and network status all go to the callbacks passed at construction.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IOrderDetailView;

import java.util.HashMap;

/**
 * 订单详情的Presenter
 */
public class OrderDetailPresenter extends BasePresenter<IOrderDetailView>{

    public OrderDetailPresenter(IOrderDetailView iOrderDetailView, OnNetWorkInfo onNetWorkInfo,
                                OnResultCallback onResultCallback, Context context) {
        super(iOrderDetailView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(){
        HashMap<String,String> map=new HashMap<>();
        String orderId=iView.getOrderId();
        String token=iView.getToken();
        map.put("token",token);
        map.put("id",orderId);
        // No anonymous callback is made here, so success arrives at the constructor's
        // OnResultCallback rather than at a view method.
        baseModelimpl.BaseQuery(AppConstants.orderdetail,map,context,onResultCallback,onNetWorkInfo);
    }

}
