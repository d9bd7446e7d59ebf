/*
 * Shows a paged list of course ratings with their average score, and opens the comment screen for
 * a logged-in user. A GradeListPresenter built with this fragment reads the type, id and page
 * through getType, getSameId and pagetNo. Each onResume resets to page 1 and runs the first query,
 * whose reply is handled by setOnSuccessCallback. Pull-to-refresh goes through onRefresh and
 * RefreshSuccess, and reaching the list's end goes through onLoadMoreRequested and
 * LoadMoreSuccess. pageNo is raised before each load-more request and lowered again when that
 * request fails.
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
import com.talverix.hyeducation.iview.IGradeListView;
import com.talverix.hyeducation.presenter.GradeListPresenter;
import com.talverix.hyeducation.ui.activity.CommentActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class CourseCommentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, IGradeListView, OnResultCallback, OnNetWorkInfo {
    /**
     * Course id sent with the query and to CommentActivity; it is set by the constructor or, after
     * re-creation, read from the "id" argument.
     */
    private String id;
    private View view;
    private RecyclerView mRecycerView;
    private SwipeRefreshLayout swipeLayout;
    private String type;
    /**
     * Current page as a decimal string; every step parses it with Integer.valueOf, so it must stay
     * numeric.
     */
    private String pageNo = "1";
    private TextView grade;
    private GradeListBean gradeListBean;
    private CourseCommentAdapter adapter;
    private AppCompatButton comment;
    private GradeListPresenter presenter;

    /**
     * Host activity captured in onAttach and used as the Context for views, toasts, intents and
     * the presenter.
     */
    public Activity activity;


    //系统重建fragment时调用，参数从getArguments()取回
    public CourseCommentFragment() {
    }

    /**
     * The id is also put in the arguments under "id", the key onAttach reads, so a fragment
     * re-created through the empty constructor gets the same id back.
     */
    public CourseCommentFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        // For a fragment built with the one-argument constructor this re-reads the value already
        // in the field.
        if (getArguments() != null) id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment, container, false);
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
        // The adapter is created here but attached to the RecyclerView only after a page loads
        // successfully, so layout_empty can appear only once a successful reply brings an empty
        // list.
        adapter = new CourseCommentAdapter(R.layout.course_description_grade_item);//初始化adaper
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Registers this fragment for load-more, so onLoadMoreRequested runs when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from CommentActivity reloads page 1 and the average
        // score.
        initDatas();
    }

    private void initDatas() {
        type = "1";
        pageNo = "1";
        // A new presenter is built on each resume, given this fragment three times plus the
        // activity.
        presenter = new GradeListPresenter(this, this, this, activity);
        presenter.GradListQuery();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment:
                // The comment screen opens only when ToLogin returns false; otherwise the click
                // does nothing more here.
                boolean toLogin = LoginUtils.ToLogin(activity);//登录
                if (!toLogin) {
                    Intent intent = new Intent(activity, CommentActivity.class);
                    intent.putExtra("type","1");
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public String getType() {
        return type;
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
        // Only status 200 counts as success; any other status is handled as a failed page.
        if (gradeListBean.getStatus() == 200) {
            // An empty page means no more rows, so loadMoreEnd stops further load-more requests.
            if (gradeListBean.getData().getLists().size() > 0) {
                adapter.addData(gradeListBean.getData().getLists());
                adapter.loadMoreComplete();
                // Checked again after appending: if the items still do not fill the screen,
                // load-more is switched off.
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreFail();
            // Steps the page back so a retry asks for the same page, e.g. a failed page 3 leaves
            // pageNo at "2" and the next load-more raises it to "3" again.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(activity, gradeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        gradeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, GradeListBean.class);
        if (gradeListBean.getStatus() == 200) {
            adapter.setNewData(gradeListBean.getData().getLists());
            // Attaches the adapter only when the first load did not, which is the case after that
            // load failed.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            // The average score is shown with a unit suffix appended.
            grade.setText(gradeListBean.getData().getAvg_grade() + "分");
        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity, gradeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {//网络状态

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {//请求成功
        LogHelper.trace("评价" + resultjson);
        // This is the first load. The adapter is attached to the list here, or by RefreshSuccess
        // after a failed first load.
        gradeListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, GradeListBean.class);
        if (gradeListBean.getStatus() == 200) {
            adapter.setNewData(gradeListBean.getData().getLists());
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            grade.setText(gradeListBean.getData().getAvg_grade() + "分");
        } else {
            Toast.makeText(activity, gradeListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {//请求错误
        LogHelper.trace("评价错误" + resulterro);
        // The refresh spinner is stopped whichever request failed.
        swipeLayout.setRefreshing(false);
        // Only a pending load-more advanced pageNo, so only then is it stepped back; a failed
        // first load or refresh leaves it unchanged.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1; RefreshSuccess then replaces the whole list.
        pageNo = "1";
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, e.g. from "1" to "2", so the presenter reads
        // the new value through pagetNo.
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }

}
