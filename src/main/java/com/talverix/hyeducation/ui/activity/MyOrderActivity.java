/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more, and lets
 * each row cancel an order or open its payment screen. Each resume resets to page one and builds a
 * fresh MyOrderListPresenter. That presenter reads the token and page back through getToken and
 * getPageNo, and its results land in setOnSuccessCallback, RefreshSuccess, LoadMoreSuccess or
 * setOnErroCallback. pageNo is shared by all these paths: load-more raises it before the request,
 * and the failure paths lower it again so the same page is asked for next time.
 */
package com.talverix.hyeducation.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.MyOrderAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.MyOrderListBean;
import com.talverix.hyeducation.entity.OrderCancelBean;
import com.talverix.hyeducation.impl.OnMyOrderOperatorListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IMyOrderListView;
import com.talverix.hyeducation.iview.IOrderCancelView;
import com.talverix.hyeducation.presenter.MyOrderListPresenter;
import com.talverix.hyeducation.presenter.OrderCancelPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the view for two presenters and as the listener for swipe-refresh, load-more and row
 * actions, so most methods are callbacks rather than direct calls.
 */
public class MyOrderActivity extends BaseActivity implements IOrderCancelView,OnMyOrderOperatorListener,IMyOrderListView,OnResultCallback,OnNetWorkInfo,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView mRecycerView;
    private MyOrderListBean myOrderListBean;
    private MyOrderAdapter adapter;
    private LoadingDialog loadingDialog;
    private String token;
    /**
     * Set just before each cancel request and read back by OrderCancelPresenter through
     * getOrderId; it stays null until the first cancel.
     */
    private String orderId;
    /**
     * Kept as a decimal string because getPageNo returns it as is; every page step parses it,
     * adjusts it by one and formats it again.
     */
    private String pageNo="1";
    private MyOrderListPresenter presenter;
    private SwipeRefreshLayout swipeLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {
        loadingDialog=new LoadingDialog(this,R.style.MyDialogStyle);
        // Read once when views are built; every later request reuses this value.
        token= PreferencesUtils.getString(this, "Token");
        mRecycerView=(RecyclerView)findViewById(R.id.mRecycerView);
        swipeLayout=(SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        mRecycerView=(RecyclerView)findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new MyOrderAdapter(R.layout.myorder_list_item,this);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Binding to mRecycerView lets the adapter trigger onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this,mRecycerView);
        // The adapter is not attached to mRecycerView here. It is attached in
        // setOnSuccessCallback once the first page has arrived, or in RefreshSuccess.
        adapter.setEmptyView(R.layout.layout_empty);   
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloading on every resume means returning from PayOrderActivity or a cancel always shows
        // page one again.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        pageNo="1";
         // A new presenter replaces the previous one on each load; onRefresh and
         // onLoadMoreRequested use whichever instance was stored last.
         presenter=new MyOrderListPresenter(this,this,this,this);
        presenter.MyOrderList();
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isShowlefticon() {
        return true;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    protected String getMidTitle() {
        return "我的订单";
    }

    @Override
    protected boolean isShowRightIcon() {
        return false;
    }

    @Override
    protected int getRightImageId() {
        return 0;
    }

    @Override
    protected boolean isShowRightText() {
        return false;
    }

    @Override
    protected String getRightText() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Must be reset before the call, because the presenter reads the page through getPageNo.
        pageNo="1";
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
         // Raised before the request, so the presenter reads the new page; for example "2" becomes
         // "3".
         pageNo=String.valueOf(Integer.valueOf(pageNo)+1);
        presenter.LoadMoreData();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void CancelSuccess(String resultjson) {
        LogHelper.trace("取消订单"+resultjson);
        loadingDialog.dismiss();
        OrderCancelBean orderCancelBean= GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,OrderCancelBean.class);
        // Success needs both status 200 and a data value of 1; status 200 with any other data
        // shows the failure toast instead.
        if (orderCancelBean.getStatus()==200){
            if (orderCancelBean.getData()==1){
                ShowToast("订单取消成功!");
                pageNo="1";
                // After a successful cancel, the list reloads from page one so the changed order
                // shows up.
                presenter.RefreshData();
            }else{
                ShowToast("订单取消失败!");
            }
        }else{
            ShowToast(orderCancelBean.getMsg());
        }
    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        myOrderListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,MyOrderListBean.class);
        if (myOrderListBean.getStatus()==200){
            // An empty page ends paging. pageNo keeps the empty page's number because nothing more
            // will be requested.
            if (myOrderListBean.getData().size()<=0){
               adapter.loadMoreEnd();
            }else{
                adapter.addData(myOrderListBean.getData());
                adapter.loadMoreComplete();
                // Switches load-more off when the rows do not fill the screen, so a short list
                // does not keep asking for pages.
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        }else{
            adapter.loadMoreFail();
            // Undoes the increment from onLoadMoreRequested; a failed request for "3" leaves
            // pageNo at "2", so the next load-more asks for "3" again.
            pageNo=String.valueOf(Integer.valueOf(pageNo)-1);
            ShowToast(myOrderListBean.getMsg());
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        myOrderListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,MyOrderListBean.class);
        if (myOrderListBean.getStatus()==200){
            adapter.setNewData(myOrderListBean.getData());
            // Attaches the adapter only if the first load never did, for example when that load
            // returned a non-200 status.
            if (mRecycerView.getAdapter()==null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else{
            swipeLayout.setRefreshing(false);
            ShowToast(myOrderListBean.getMsg());
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("我的订单列表"+resultjson);
        // Closes the dialog opened in initData before the response is parsed.
        loadingDialog.dismiss();
        myOrderListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,MyOrderListBean.class);
        if (myOrderListBean.getStatus()==200){
            adapter.setNewData(myOrderListBean.getData());
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            ShowToast(myOrderListBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        loadingDialog.dismiss();
        swipeLayout.setRefreshing(false);
        // The page is rolled back only when a load-more is in progress; refresh and first-load
        // errors leave pageNo as it is.
        if (adapter.isLoading()){
            adapter.loadMoreFail();
            pageNo=String.valueOf(Integer.valueOf(pageNo)-1);
        }
        ShowToast(resulterro);
    }

    @Override
    public void setOnMyOrderCancelListener(int orderId) {
        loadingDialog.setMessage("取消中...");
        loadingDialog.show();
        // Stored as a string before the presenter is created, because OrderCancelPresenter reads
        // it back through getOrderId.
        this.orderId=String.valueOf(orderId);
       OrderCancelPresenter presenter=new OrderCancelPresenter(this,this,this,this);
       presenter.OrderCancel();
    }

    @Override
    public void setOnMyOrderGoPayListener(int orderId) {
        Bundle bundle=new Bundle();
        // The "orderid" key must match the extra that PayOrderActivity reads in initViews.
        bundle.putString("orderid",String.valueOf(orderId));
        startActivity(PayOrderActivity.class,false,bundle);
    }
}
