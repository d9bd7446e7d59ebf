/*
 * Shows a paged list of items related to the id this fragment was created with, fetched through
 * RelatedDataPresenter with pull-to-refresh and load-more. Tapping an item opens its detail
 * screen. The presenter is built with this fragment as its view and callbacks, and getDataId and
 * getPageNo expose the current id and page. The first answer arrives in setOnSuccessCallback,
 * later pages in RefreshSuccess or LoadMoreSuccess, and failures in setOnErroCallback, which also
 * undoes a pending page increment.
 */
package com.talverix.hyeducation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.RelatedDataAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IRelatedDataView;
import com.talverix.hyeducation.presenter.RelatedDataPresenter;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class RelatedDataFragment extends Fragment implements OnResultCallback,OnNetWorkInfo,IRelatedDataView
                              ,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    private SwipeRefreshLayout swipeLayout;
    private View view;
    private RecyclerView mRecycerView;
    private RelatedDataAdapter adapter;
    private HomeListBean homeListBean;
    /**
     * Page counter kept as a string: "1" on refresh, raised on load-more, lowered again when a
     * load-more fails.
     */
    private String pageNo="1";
    private RelatedDataPresenter presenter;
    private Activity activity;
    private String id;
    //系统重建fragment时调用，参数从getArguments()取回
    public RelatedDataFragment() {
    }

    /**
     * Storing id in the arguments lets onAttach restore it after the system recreates the fragment
     * through the empty constructor.
     */
    public RelatedDataFragment(String id){
        this.id=id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity= (Activity) context;
        // The arguments win over the field, so a recreated fragment keeps its id.
        if (getArguments() != null) id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_related_data, container, false);
        // Views and the adapter must exist before the first request, since the result callbacks
        // use them.
        initViews();
        initData();
        return view;
    }

    private void initData() {
      // The fragment fills the presenter's view and callback roles, so results come back to the
      // methods below.
      presenter=new RelatedDataPresenter(this,this,this,activity);
      presenter.QueryRelatedData();
    }

    private void initViews() {
        mRecycerView= (RecyclerView) view.findViewById(R.id.mrecycerview);
        swipeLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47,223,189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        // A tap opens the detail screen for the tapped item's id.
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeListBean.DataBean data= (HomeListBean.DataBean) adapter.getData().get(position);
                Intent intenttodetail=new Intent(activity,DataDetailActivity.class);
                intenttodetail.putExtra("id",data.getId());
                startActivity(intenttodetail);
            }
        });
        // The adapter is attached only when the first results arrive.
        adapter=new RelatedDataAdapter(R.layout.home_datarecommand_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        adapter.setOnLoadMoreListener(this,mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public String getDataId() {
        return id;
    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public void RefreshSuccess(String result) {
        homeListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,HomeListBean.class);
         // A refresh replaces the whole list. The spinner stops on any status, and otherwise the
         // server message is shown.
         if(homeListBean.getStatus()==200){
             adapter.setNewData(homeListBean.getData());
             // Attaches the adapter here when the first load failed and so never attached it.
             if(mRecycerView.getAdapter()==null) mRecycerView.setAdapter(adapter);
             swipeLayout.setRefreshing(false);
             adapter.disableLoadMoreIfNotFullPage(mRecycerView);
         }else {
             swipeLayout.setRefreshing(false);
             Toast.makeText(activity,homeListBean.getMsg(),Toast.LENGTH_SHORT).show();
         }
    }

    @Override
    public void LoadMoreSuccess(String result) {
        homeListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,HomeListBean.class);
        if(homeListBean.getStatus()==200){
            // An empty page ends load-more; otherwise the page is appended.
            if(homeListBean.getData().size()<=0){
                adapter.loadMoreEnd();
            }else {
                adapter.addData(homeListBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        }else {
            adapter.loadMoreFail();
            // Lowers the counter so the next load-more asks for the same page again, e.g. "3" back
            // to "2".
            pageNo=String.valueOf(Integer.valueOf(pageNo)-1);
            Toast.makeText(activity,homeListBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void onRefresh() {
        pageNo="1";
        presenter.RefreshData();
    }

    /**
     * Result of the first load. The adapter is attached to the RecyclerView once this arrives, or
     * by a later successful refresh.
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("相关资料"+resultjson);
        homeListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,HomeListBean.class);
        if(homeListBean.getStatus()==200){
            adapter.setNewData(homeListBean.getData());
            // Setting data before attaching keeps the empty view from showing before the first
            // answer.
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            Toast.makeText(activity,homeListBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        swipeLayout.setRefreshing(false);
        // The counter is lowered only when a load-more was running; a failed refresh leaves it at
        // "1".
        if(adapter!=null&&adapter.isLoading()){
            adapter.loadMoreFail();
            pageNo=String.valueOf(Integer.valueOf(pageNo)-1);
        }
        Toast.makeText(activity,resulterro,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // Raises the page by one ("1" becomes "2") before the request is sent.
        pageNo=String.valueOf(Integer.valueOf(pageNo)+1);
        presenter.LoadMoreData();
    }
}
