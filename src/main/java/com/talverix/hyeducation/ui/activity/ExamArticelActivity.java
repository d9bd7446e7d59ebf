/*
 * Shows exam notices as a paged list with pull-to-refresh and load-more, and opens a detail screen
 * when a row is tapped. The presenter reads the page from getPageNo and a fixed size of 10 from
 * getSize. The first load comes back through setOnSuccessCallback, a refresh through
 * ExamRefreshSuccess, and a further page through ExamLoadMoreSuccess. pageNo is shared state:
 * onRefresh resets it to "1", onLoadMoreRequested increments it before asking, and a failed
 * load-more decrements it again.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.ExamArticelAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.ExamArticleListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IexamArticleView;
import com.talverix.hyeducation.presenter.IExamArticlePresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.talverix.hyeducation.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

public class ExamArticelActivity extends BaseActivity implements IexamArticleView,OnResultCallback,OnNetWorkInfo,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecycerView;
    private IExamArticlePresenter presenter;
    private ExamArticleListBean examArticleListBean;
    private ExamArticelAdapter adapter;

    /**
     * Holds the page number of the most recent request as a string, so every change parses it,
     * adjusts it and converts it back.
     */
    private String pageNo = "1";
    private LoadingDialog loadingDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_articel;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initViews() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecycerView = (RecyclerView) findViewById(R.id.mRecycerView);
        //下拉刷新设置监听

        swipeLayout.setOnRefreshListener(this);
        //设置刷新颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(ExamArticelActivity.this));
        mRecycerView.addItemDecoration(new ItemDecoration(ExamArticelActivity.this,ItemDecoration.VERTICAL));
        //设置点击事件
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's id is read from the adapter's current data at the tapped position and
                // passed to the detail screen as "id".
                ExamArticleListBean.DataBean dataBean = (ExamArticleListBean.DataBean) adapter.getData().get(position);
                Intent articleDetailIntent = new Intent(ExamArticelActivity.this,ExamArticleDetailActivity.class);
                articleDetailIntent.putExtra("id",dataBean.getId());
                startActivity(articleDetailIntent);
            }
        });
        //实例化适配器
        adapter = new ExamArticelAdapter(R.layout.examarticel_list_item);
        //添加动画
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        //上拉加载监听
        adapter.setOnLoadMoreListener(this, mRecycerView);
        //设置空白布局
        adapter.setEmptyView(R.layout.layout_empty);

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
        return "招考信息";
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
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {

        loadingDialog = new LoadingDialog(ExamArticelActivity.this,R.style.MyDialogStyle);
        // The dialog is dismissed in setOnSuccessCallback, ExamRefreshSuccess or
        // setOnErroCallback, whichever arrives.
        loadingDialog.show();
        presenter = new IExamArticlePresenter(this,this,this,this);
        presenter.ExamArticleQuery();
    }

    @Override
    protected void buildData() {

    }

    @Override
    public String getPageNo() {
        return pageNo;

    }

    @Override
    public String getSize() {
        // Ten items per page; a page with fewer items than fill the screen turns off load-more
        // through disableLoadMoreIfNotFullPage.
        return "10";
    }

    @Override
    public void ExamRefreshSuccess(String resultjson) {
        examArticleListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,ExamArticleListBean.class);
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(examArticleListBean.getStatus() == 200){
            adapter.setNewData(examArticleListBean.getData());
            // Attaches the adapter only if the initial load failed, because a successful initial
            // load has already attached it.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            //刷新停止
            swipeLayout.setRefreshing(false);
            //加载刷新之后尝试开启自动加载更多功能
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            swipeLayout.setRefreshing(false);
            ShowToast(examArticleListBean.getMsg());
        }
    }

    @Override
    public void ExamLoadMoreSuccess(String resultjson) {
        examArticleListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,ExamArticleListBean.class);
        if(examArticleListBean.getStatus() == 200){
            //上拉加载更多
            if(examArticleListBean.getData().size()<=0){
                adapter.loadMoreEnd();
            }else {
                adapter.addData(examArticleListBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);

            }
        }else {
            adapter.loadMoreFail();
            // Rolls back the increment from onLoadMoreRequested so that a retry asks for the same
            // page: if page "3" fails, pageNo returns to "2" and the next request asks for "3"
            // again.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            ShowToast(examArticleListBean.getMsg());
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        examArticleListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,ExamArticleListBean.class);
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(examArticleListBean.getStatus() == 200){
            adapter.setNewData(examArticleListBean.getData());
            // The adapter is attached here on the first successful load, or by the first successful
            // refresh in ExamRefreshSuccess; the RecyclerView has no adapter until then.
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            ShowToast(examArticleListBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Errors from the initial load, a refresh or a load-more all arrive here, so the spinner
        // and dialog are cleared whichever one was running.
        swipeLayout.setRefreshing(false);
        // Only a load-more in progress had raised pageNo, so the decrement is limited to that
        // case; refresh and initial-load failures leave the page number unchanged.
        if(adapter.isLoading()){
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        ShowToast(resulterro);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        //将page重置为1
        pageNo = "1";
        // The presenter reads the reset page through getPageNo, and its reply replaces the list in
        // ExamRefreshSuccess.
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        //将page每次增值1，算法对应页面增值
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        // The reply is appended in ExamLoadMoreSuccess, or rolled back there or in
        // setOnErroCallback on failure.
        presenter.LoadMoreData();
    }
}
