/*
 * Shows a paged, pull-to-refresh list of recommended courses or documents, chosen by the
 * "fragment" extra (1 for courses, 2 for documents) and the "type" string in the "typebundle"
 * bundle. onCreate builds the views and an adapter not yet attached to the list, then initDatas
 * picks the URL and title and asks CourseAndDataRecommendPresenter for the first page. The
 * activity acts as that presenter's view, supplying type, page and URL through its getters.
 * Replies arrive in setOnSuccessCallback, RefreshSuccess or LoadMoreSuccess, each parsing JSON
 * into CourseRecommendBean and changing the list only on status 200.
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
import com.talverix.hyeducation.adapter.CourseRecommendAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.CourseRecommendBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseRecommendView;
import com.talverix.hyeducation.presenter.CourseAndDataRecommendPresenter;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

public class CoursAndDataRecommendListActivity extends AppCompatActivity implements
        ICourseRecommendView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnResultCallback, OnNetWorkInfo {
    /**
     * Replaced in initDatas by the bundle's "type" string, which the title switch parses as 1 to 5
     * and getType hands back unchanged.
     */
    private String type = "1";
    private LoadingDialog loadingDialog;
    private TextView title;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView mRecycerView;
    private String url;
    private CourseRecommendAdapter adapter;
    private CourseRecommendBean courseRecommendBean;
    private String titleStr;
    private Intent intenttodetail;
    /**
     * Read from the "fragment" extra, 0 when absent; 1 selects the course URL, titles and detail
     * screen, 2 the document ones.
     */
    private int fragment;
    private CourseAndDataRecommendPresenter presenter;
    /**
     * Current page number kept as a string for getPageNo: "1" after a refresh, raised by one
     * before each load-more, and lowered again when that load fails.
     */
    private String pageNo = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cours_recommend_list);
        // initViews must run first, because initDatas shows loadingDialog and sets the text of
        // title, both created there.
        initViews();
        initDatas();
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

    private void initDatas() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("typebundle");
        // Only the bundle supplies type, so the default "1" set above is always overwritten here.
        type = bundle.getString("type");
        fragment = intent.getIntExtra("fragment", 0);
        // The activity fills all four constructor arguments, since it implements the view
        // interface and both callback interfaces.
        presenter = new CourseAndDataRecommendPresenter(this, this, this, this);
        // For example, fragment 1 with type "3" picks the course recommend URL and the free-course
        // title, while fragment 2 with the same type picks the free-document title.
        if (fragment == 1) {
            url = AppConstants.couserecommend;
            switch (Integer.valueOf(type)) {
                case 1:
                    titleStr = "推荐课程";
                    break;

                case 2:
                    titleStr = "最新课程";
                    break;

                case 3:
                    titleStr = "免费好课";
                    break;

                case 4:
                    titleStr = "收费好课";
                    break;
                case 5:
                    titleStr = "全部课程";
                    break;
            }
        } else if (fragment == 2) {
            url = AppConstants.documentrecommend;
            switch (Integer.valueOf(type)) {
                case 1:
                    titleStr = "精品资料";
                    break;

                case 2:
                    titleStr = "最新资料";
                    break;

                case 3:
                    titleStr = "免费资料";
                    break;

                case 4:
                    titleStr = "收费资料";
                    break;
                case 5:
                    titleStr = "全部资料";
                    break;
            }
        }
        // The dialog is dismissed in setOnSuccessCallback or setOnErroCallback.
        loadingDialog.show();
        // The request starts before the title is set; titleStr is already chosen above, so the
        // order of these two calls doesn't matter.
        presenter.CourseAndDataRecommend();
        title.setText(titleStr);
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        findViewById(R.id.left_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecycerView = (RecyclerView) findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
        // Opens the detail screen for the tapped row: course detail when fragment is 1, document
        // detail when it is 2, passing the row's id under "id".
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only ever filled with CourseRecommendBean
                // data lists.
                CourseRecommendBean.DataBean dataBean = (CourseRecommendBean.DataBean) adapter.getData().get(position);
                if (fragment == 1) {
                    intenttodetail = new Intent(CoursAndDataRecommendListActivity.this, CourseDetailActivity.class);
                } else if (fragment == 2) {
                    intenttodetail = new Intent(CoursAndDataRecommendListActivity.this, DataDetailActivity.class);
                }
                intenttodetail.putExtra("id", dataBean.getId());
                startActivity(intenttodetail);
            }
        });
        // The adapter is not attached to the RecyclerView here. setOnSuccessCallback attaches it
        // after the first successful load, or RefreshSuccess after the first successful refresh.
        adapter = new CourseRecommendAdapter(R.layout.course_recommend_list_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Binds the load-more trigger to scrolling in mRecycerView; the empty layout below shows
        // whenever the data list is empty.
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }


    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next load-more ask for page 2, matching the full
        // replacement done in RefreshSuccess.
        pageNo = "1";
        presenter.RefreshCourseAndDataRecommend();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the presenter reads the new value through getPageNo, e.g.
        // "1" becomes "2".
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreCourseAndDataRecommend();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Network state reports are accepted but change nothing here.
     */
    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("初始化加载" + resultjson);
        // Dismissed before parsing so the dialog closes whether or not the status is 200.
        loadingDialog.dismiss();
        courseRecommendBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, CourseRecommendBean.class);
        if (courseRecommendBean.getStatus() == 200) {
            adapter.setNewData(courseRecommendBean.getData());
            mRecycerView.setAdapter(adapter);
            // Turns off load-more when the first page doesn't fill the screen, so a short list
            // doesn't at once request page 2.
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            // On a non-200 status only the server message is shown and the list is left unchanged.
            Toast.makeText(this, courseRecommendBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("初始化加载错误" + resulterro);
        loadingDialog.dismiss();
        // Errors from the first load, a refresh and a load-more all land here, so each kind of
        // progress indicator is cleared.
        swipeLayout.setRefreshing(false);
        // Only a failed load-more undoes its page increment, e.g. "3" goes back to "2" so a retry
        // asks for the same page again.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(this, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        LogHelper.trace("上拉加载" + result);
        courseRecommendBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseRecommendBean.class);
        if (courseRecommendBean.getStatus() == 200) {
            // An empty page means no more data: loadMoreEnd shows the end footer and stops further
            // load-more requests.
            if (courseRecommendBean.getData().size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                // New rows are appended after the existing ones, and the load-more footer is reset
                // so the next scroll can trigger another page.
                adapter.addData(courseRecommendBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        } else {
            // A non-200 status is handled like a network failure, marking the load failed and
            // rolling pageNo back one step.
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(this, courseRecommendBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        LogHelper.trace("下拉刷新" + result);
        courseRecommendBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseRecommendBean.class);
        if (courseRecommendBean.getStatus() == 200) {
            // setNewData replaces every row, dropping pages loaded earlier, which agrees with
            // pageNo being reset to "1" in onRefresh.
            adapter.setNewData(courseRecommendBean.getData());
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            // The spinner is stopped on both branches so a failed refresh doesn't leave it
            // running.
            swipeLayout.setRefreshing(false);
            Toast.makeText(this, courseRecommendBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }
}
