/*
 * Shows a paged, pull-to-refresh list of the courses or documents in one category, taken from the
 * "bundleid" bundle and the "fragment" extra (1 for courses, 2 for documents). initViews reads the
 * intent, builds the views and an adapter not yet attached to the list, and initDatas then creates
 * CourseAndDataCategoryListPresenter and requests the first page. The activity serves as that
 * presenter's view, supplying category id, big category id, page, sort order and URL through its
 * getters. Replies arrive in setOnSuccessCallback, RefreshSuccess or LoadMoreSuccess, and change
 * the list only on status 200.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.CourseListAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.CourseListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseCategoryListView;
import com.talverix.hyeducation.presenter.CourseAndDataCategoryListPresenter;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

public class CourseAndDataListActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        ICourseCategoryListView, OnResultCallback, OnNetWorkInfo {
    private LoadingDialog loadingDialog;
    private TextView title, courselist_most_hot, courselist_most_new;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecycerView;
    /**
     * The "id" string from "bundleid", returned by getId.
     */
    private String categoryId;
    private int fragment;
    /**
     * The "bigId" string from "bundleid"; getType returns this value.
     */
    private String big_category_id;
    private CourseListAdapter adapter;
    private CourseListBean courseListBean;
    private CourseAndDataCategoryListPresenter presenter;
    private String url;
    /**
     * Page number as a string: "1" after a refresh or sort change, raised before each load-more
     * and lowered when that load fails.
     */
    private String pageNo = "1";
    /**
     * Sort order sent through getSort: "2" for the most-hot tab, which is also the default, and
     * "1" for the most-new tab.
     */
    private String Sort = "2";
    private Intent intenttodetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        initViews();
        // initViews must come first: it fills the fields that the presenter's getters return and
        // creates the dialog that initDatas shows.
        initDatas();
    }


    private void initDatas() {
        // The dialog is dismissed in setOnSuccessCallback or setOnErroCallback.
        loadingDialog.show();
        // The activity fills all four constructor arguments, as it implements the view interface
        // and both callback interfaces.
        presenter = new CourseAndDataCategoryListPresenter(this, this, this, this);
        presenter.CourseAndDataCategoryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        Bundle bundleid = intent.getBundleExtra("bundleid");
        categoryId = bundleid.getString("id");
        big_category_id = bundleid.getString("bigId");
        // Missing extra yields 0, leaving url unset; 1 and 2 pick the course or document list
        // endpoint.
        fragment = intent.getIntExtra("fragment", 0);
        if (fragment == 1) {
            url = AppConstants.courselist;
        } else if (fragment == 2) {
            url = AppConstants.documentlist;
        }
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        // This view closes the screen, as onClick handles me_search_iv with finish().
        findViewById(R.id.me_search_iv).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText(bundleid.getString("categoryname"));
        courselist_most_hot = (TextView) findViewById(R.id.courselist_most_hot);
        courselist_most_new = (TextView) findViewById(R.id.courselist_most_new);
        courselist_most_hot.setOnClickListener(this);
        courselist_most_new.setOnClickListener(this);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecycerView = (RecyclerView) findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
        // A tapped row opens course detail for fragment 1 or document detail for fragment 2,
        // passing the row's id under "id".
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only filled with CourseListBean data
                // lists.
                CourseListBean.DataBean dataBean = (CourseListBean.DataBean) adapter.getData().get(position);
                if (fragment == 1) {
                    intenttodetail = new Intent(CourseAndDataListActivity.this, CourseDetailActivity.class);
                } else if (fragment == 2) {
                    intenttodetail = new Intent(CourseAndDataListActivity.this, DataDetailActivity.class);
                }
                intenttodetail.putExtra("id", dataBean.getId());
                startActivity(intenttodetail);
            }
        });
        // Attached to the RecyclerView in setOnSuccessCallback after the first successful load, or
        // in RefreshSuccess after the first successful refresh.
        adapter = new CourseListAdapter(R.layout.course_category_list_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Ties the load-more trigger to scrolling in mRecycerView; the empty layout shows while
        // the data list is empty.
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void onRefresh() {
        // Starting over at page 1 fits RefreshSuccess, which replaces all rows instead of
        // appending.
        pageNo = "1";
        presenter.CourseAndDataCategoryListRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so getPageNo already returns the new page, e.g. "2" becomes
        // "3".
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.CourseAndDataCategoryLoadMore();
    }

    /**
     * Network state reports are accepted but ignored.
     */
    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("课程列表" + resultjson);
        // Dismissed before parsing so the dialog closes on both status outcomes.
        loadingDialog.dismiss();
        courseListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, CourseListBean.class);
        if (courseListBean.getStatus() == 200) {
            adapter.setNewData(courseListBean.getData());
            mRecycerView.setAdapter(adapter);
            // Disables load-more when the first page doesn't fill the screen, avoiding an
            // immediate request for page 2.
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            Toast.makeText(this, courseListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        loadingDialog.dismiss();
        // Errors from any of the three requests end here, so both the refresh spinner and a
        // pending load-more are cleared.
        swipeLayout.setRefreshing(false);
        // Only a failed load-more rolls back its increment, e.g. "3" back to "2", so the retry
        // asks for the same page.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(this, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_search_iv:
                finish();
                break;
            case R.id.courselist_most_new:
                // Changing the sort restarts paging and reloads through the refresh path, whose
                // RefreshSuccess replaces the rows in the new order.
                Sort = "1";
                pageNo = "1";
                presenter.CourseAndDataCategoryListRefresh();
                // The chosen tab gets the highlight color and the other is reset to white.
                courselist_most_new.setTextColor(Color.parseColor("#ffc600"));
                courselist_most_hot.setTextColor(Color.parseColor("#ffffff"));


                break;
            case R.id.courselist_most_hot:
                // Same as the newest tab, but with sort "2" and the colors swapped.
                Sort = "2";
                pageNo = "1";
                presenter.CourseAndDataCategoryListRefresh();
                courselist_most_hot.setTextColor(Color.parseColor("#ffc600"));
                courselist_most_new.setTextColor(Color.parseColor("#ffffff"));
                break;

            default:
                break;
        }
    }

    @Override
    public String getId() {
        return categoryId;
    }

    @Override
    public String getType() {
        // Answers the presenter's type query with the big category id rather than a separate type
        // value.
        return big_category_id;
    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public String getSort() {
        return Sort;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        LogHelper.trace("课程列表加载" + result);
        courseListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseListBean.class);
        if (courseListBean.getStatus() == 200) {
            // An empty page ends paging: loadMoreEnd shows the end footer and stops further
            // requests.
            if (courseListBean.getData().size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                // Appends the new page and resets the footer so another scroll can load the
                // following page.
                adapter.addData(courseListBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        } else {
            // A non-200 status counts as a failed load-more, rolling pageNo back as the error
            // callback does.
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(this, courseListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        LogHelper.trace("课程列表刷新" + result);
        courseListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseListBean.class);
        if (courseListBean.getStatus() == 200) {
            // Replaces all rows, discarding earlier pages; this also serves the sort tabs, which
            // reload through the refresh request.
            adapter.setNewData(courseListBean.getData());
            // Attaches the adapter only if the first load didn't, so a refresh can fill a list
            // whose first load failed.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            // Stopped on both branches so a failed refresh leaves no spinner running.
            swipeLayout.setRefreshing(false);
            Toast.makeText(this, courseListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
