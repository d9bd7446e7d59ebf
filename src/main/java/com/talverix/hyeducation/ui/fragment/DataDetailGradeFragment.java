/*
 * Shows the paged ratings for one item, identified by id, with the average score above the list.
 * Each onResume builds a new DataGradeListPresenter with the fragment as its callbacks and queries
 * page 1, and the presenter reads the id and page through getSameId and pagetNo. Results arrive in
 * setOnSuccessCallback for the first load, RefreshSuccess for swipe refresh and LoadMoreSuccess
 * for paging. pageNo is a decimal string: it goes up before each load more and back down after a
 * failed one, so the next attempt asks for the same page again. The comment button checks login,
 * then opens AddGradeActivity for the same id.
 */
package com.talverix.hyeducation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.CourseCommentAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.GradeListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDataGradeListView;
import com.talverix.hyeducation.presenter.DataGradeListPresenter;
import com.talverix.hyeducation.ui.activity.AddGradeActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 资料详情评价
 */

public class DataDetailGradeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener, IDataGradeListView, OnResultCallback, OnNetWorkInfo {
    /**
     * Set in onAttach from the attaching Context and used for intents, toasts and list setup.
     */
    public Activity activity;
    /**
     * Comes from the one-argument constructor and is read back from the arguments in onAttach.
     */
    private String id;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecycerView;
    private CourseCommentAdapter adapter;
    /**
     * Page number as a string; "1" is the first page.
     */
    private String pageNo = "1";
    private GradeListBean gradeListBean;
    private DataGradeListPresenter presenter;
    private AppCompatButton comment;
    private View view;
    /**
     * Shows avg_grade followed by 分.
     */
    private TextView grade;

    //系统重建fragment时调用，参数从getArguments()取回
    public DataDetailGradeFragment() {
    }

    /**
     * Stores id in the arguments as well, so a copy rebuilt through the no-argument constructor
     * gets it back in onAttach.
     */
    public DataDetailGradeFragment(String id) {
        this.id = id;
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
        // initViews reads every child from this root, so the root must be assigned first.
        view = inflater.inflate(R.layout.fragment_data_deatil_grade, container, false);
        initViews();
        return view;
    }

    private void initViews() {
        comment = view.findViewById(R.id.comment);
        comment.setOnClickListener(this);
        grade = view.findViewById(R.id.score);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        mRecycerView = view.findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecycerView.addItemDecoration(new ItemDecoration(activity, ItemDecoration.VERTICAL));
        // The adapter is attached to mRecycerView in setOnSuccessCallback, or in RefreshSuccess
        // after a failed first load; until then the list shows nothing.
        adapter = new CourseCommentAdapter(R.layout.course_description_grade_item);
        // Load more calls onLoadMoreRequested on this fragment, and layout_empty appears when the
        // data list is empty.
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground, for example after AddGradeActivity closes, so the
        // list and average reload from page 1.
        initDatas();
    }

    private void initDatas() {
        pageNo = "1";
        // A new presenter each time; onRefresh and onLoadMoreRequested use whichever one was
        // created last.
        presenter = new DataGradeListPresenter(this, this, this, activity);
        presenter.GradListQuery();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment:
                boolean toLogin = LoginUtils.ToLogin(activity);
                if (!toLogin) {
                    Intent intent = new Intent(activity, AddGradeActivity.class);
                    // Passes the item id so the new rating attaches to the same item.
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public String getSameId() {
        return id;
    }

    @Override
    public String pagetNo() {
        return pageNo;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        gradeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, GradeListBean.class);
        if (gradeListBean.getStatus() == 200) {
            // An empty page ends paging, e.g. if page 3 returns no items, loadMoreEnd stops
            // further requests.
            if (gradeListBean.getData().getLists().size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.addData(gradeListBean.getData().getLists());
                adapter.loadMoreComplete();
                // If the added rows do not fill the screen, load more is switched off so it does
                // not fire again immediately.
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        } else {
            adapter.loadMoreFail();
            // Undoes the increment from onLoadMoreRequested: "3" goes back to "2", so the next
            // pull asks for page 3 again.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(activity, gradeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        gradeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, GradeListBean.class);
        if (gradeListBean.getStatus() == 200) {
            adapter.setNewData(gradeListBean.getData().getLists());
            // Attaches the adapter only if the first load did not attach it.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            // The spinner is cleared in both branches so a refresh never stays spinning.
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            grade.setText(gradeListBean.getData().getAvg_grade() + "分");
        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity, gradeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("评价" + resultjson);
        gradeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, GradeListBean.class);
        if (gradeListBean.getStatus() == 200) {
            adapter.setNewData(gradeListBean.getData().getLists());
            // The first successful load attaches the adapter, or RefreshSuccess after a failed
            // one; otherwise RefreshSuccess and LoadMoreSuccess only change its data.
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            grade.setText(gradeListBean.getData().getAvg_grade() + "分");
        } else {
            Toast.makeText(activity, gradeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("评价错误" + resulterro);
        swipeLayout.setRefreshing(false);
        // Only a failed load more rolls pageNo back; refresh and the first load leave it alone.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the presenter reads page 1 and a later load more continues
        // from 2.
        pageNo = "1";
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request because the presenter reads the page through pagetNo,
        // e.g. "1" becomes "2".
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }
}
