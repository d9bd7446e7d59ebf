/*
 * Shows the paged questions asked about one item, identified by id; tapping a row opens that
 * question's detail and the ask button opens a form to post one. Each onResume resets pageNo to
 * "1" and builds a new DataQuestionListPresenter with the fragment as its callbacks, and the
 * presenter reads the id and page through getQuestionListId and getPageNo. The first load lands in
 * setOnSuccessCallback, swipe refresh in RefreshSuccess and paging in LoadMoreSuccess. pageNo goes
 * up before each load more and back down after a failed one, so a retry requests the same page.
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
import com.talverix.hyeducation.adapter.CourseConsultAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.QuestionListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDataQuestionListView;
import com.talverix.hyeducation.presenter.DataQuestionListPresenter;
import com.talverix.hyeducation.ui.activity.DataAskActivity;
import com.talverix.hyeducation.ui.activity.QuestionDetailActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 资料详情问题
 */

public class DataDetailQuestionFragment extends Fragment implements IDataQuestionListView, View.OnClickListener
        ,OnResultCallback ,OnNetWorkInfo,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * Assigned in onAttach from the attaching Context.
     */
    public Activity activity;
    /**
     * Page number as a decimal string, starting at "1".
     */
    private String pageNo = "1";
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecycerView;
    private View view;
    private DataQuestionListPresenter presenter;
    private QuestionListBean  questionListBean;
    private CourseConsultAdapter adapter;
    /**
     * Set by the one-argument constructor and restored from the arguments in onAttach after
     * recreation.
     */
    private String id;
    //系统重建fragment时调用，参数从getArguments()取回
    public DataDetailQuestionFragment() {
    }

    /**
     * Copies id into the arguments under "id" so the no-argument constructor path can recover it.
     */
    public DataDetailQuestionFragment(String id) {
        this.id=id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (getArguments() != null) id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_consult, container, false);
        initViews();
        return view;
    }

    private void initDatas(){
        // Recreated on every resume; onRefresh and onLoadMoreRequested call the latest instance.
        presenter=new DataQuestionListPresenter(this,this,this,activity);
        presenter.QuestionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset here rather than in initDatas, so each return to the foreground starts again at
        // the first page.
        pageNo = "1";
        initDatas();
    }

    private void initViews() {
        view.findViewById(R.id.ask).setOnClickListener(this);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        mRecycerView = view.findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecycerView.addItemDecoration(new ItemDecoration(activity, ItemDecoration.VERTICAL));
        // The BaseQuickAdapter item-click listener passes the adapter and position, so the row is
        // read straight from the adapter's data.
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                QuestionListBean.DataBean item = (QuestionListBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, QuestionDetailActivity.class);
                // The numeric question id goes to QuestionDetailActivity as a String extra.
                intent.putExtra("id", String.valueOf(item.getId()));
                startActivity(intent);
            }


        });
        // Attached to mRecycerView in setOnSuccessCallback or a successful refresh; until then the
        // list is blank.
        adapter = new CourseConsultAdapter(R.layout.course_consult_item);
        // Load more calls onLoadMoreRequested on this fragment, and layout_empty shows when there
        // are no questions.
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask:
                boolean toLogin = LoginUtils.ToLogin(activity);
                // The ask form opens only when LoginUtils.ToLogin returns false, and it receives
                // the same item id.
                if (!toLogin) {
                    Intent intent = new Intent(activity, DataAskActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("所有问题"+resultjson);
        questionListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,QuestionListBean.class);
        if (questionListBean.getStatus()==200){
            adapter.setNewData(questionListBean.getData());
            // The first successful load attaches the adapter (a refresh does when none has
            // succeeded yet); later results only replace or append data.
            mRecycerView.setAdapter(adapter);
            // Switches load more off when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            Toast.makeText(activity, questionListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("所有问题错误"+resulterro);
        swipeLayout.setRefreshing(false);
        // The null check keeps an early error from failing, and pageNo is rolled back only when a
        // load more was in progress.
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void onRefresh() {
        // Reset before the request so the refreshed list restarts at page 1 and paging resumes
        // from 2.
        pageNo = "1";
        presenter.RefreshData();
    }

    @Override
    public String getQuestionListId() {
        return id;
    }

    @Override
    public String getPageNo() {
        return pageNo;
    }


    @Override
    public void LoadMoreSuccess(String result) {
        questionListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,QuestionListBean.class);
        if (questionListBean.getStatus()==200){
            // An empty page ends paging: if page 4 returns nothing, loadMoreEnd stops further
            // requests.
            if (questionListBean.getData().size()<=0){
                adapter.loadMoreEnd();
            }else {
                adapter.addData(questionListBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        }else {
            adapter.loadMoreFail();
            // Reverses the increment from onLoadMoreRequested, e.g. "4" back to "3", so the next
            // pull retries page 4.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(activity, questionListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void RefreshSuccess(String result) {
        questionListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,QuestionListBean.class);
        if (questionListBean.getStatus()==200){
            adapter.setNewData(questionListBean.getData());
            // Attaches the adapter only if no earlier load succeeded.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            // The spinner is stopped on failure too, so it does not keep turning.
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity, questionListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // Incremented before the request because the presenter reads the new value through
        // getPageNo, e.g. "1" becomes "2".
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }
}
