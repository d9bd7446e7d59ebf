/*
 * Lists the questions asked about a course page by page, opens any question's detail on tap, and
 * lets a logged-in user ask a new one. A QuestionListPresenter built with this fragment reads the
 * id, type and page through getQuestionListId, getType and getPageNo. Each onResume resets type
 * and page to "1" and runs the first query, handled by setOnSuccessCallback. Swiping down leads to
 * RefreshSuccess and reaching the end of the list leads to LoadMoreSuccess. The page number is
 * kept as a string, incremented before each load-more call and decremented when that call fails,
 * so list and counter stay in step.
 */
package com.talverix.hyeducation.ui.fragment;

import android.annotation.SuppressLint;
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
import com.talverix.hyeducation.iview.IQuestionListView;
import com.talverix.hyeducation.presenter.QuestionListPresenter;
import com.talverix.hyeducation.ui.activity.AskActivity;
import com.talverix.hyeducation.ui.activity.QuestionDetailActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

@SuppressLint("ValidFragment")
public class CourseConsultFragment extends Fragment implements IQuestionListView, View.OnClickListener, OnResultCallback, OnNetWorkInfo, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public Activity activity;
    private View view;
    private RecyclerView mRecycerView;
    private SwipeRefreshLayout swipeLayout;
    private QuestionListBean questionListBean;
    private CourseConsultAdapter adapter;
    /**
     * Read by the presenter through getType; reset to "1" on every resume and not changed anywhere
     * else in this class.
     */
    private String type = "1";
    /**
     * Page as a decimal string, parsed with Integer.valueOf on every step, so it must stay
     * numeric.
     */
    private String pageNo = "1";


    private QuestionListPresenter presenter;
    /**
     * Course id sent with the query and to AskActivity; set by the constructor or, after
     * re-creation, read from the "id" argument in onAttach.
     */
    private String id;

    //系统重建fragment时调用，参数从getArguments()取回
    public CourseConsultFragment() {
    }

    /**
     * Putting the id in the arguments under the key onAttach reads lets a re-created fragment
     * recover it.
     */
    public CourseConsultFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host activity kept as the Context for views, toasts, intents and the presenter.
        this.activity = (Activity) context;
        if (getArguments() != null) id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_consult, container, false);
        initViews();
        return view;
    }

    private void initDatas() {
        // A fresh presenter is made on every resume, given this fragment three times plus the
        // activity.
        presenter = new QuestionListPresenter(this, this, this, activity);
        presenter.QuestionList();//获取数据
    }

    @Override
    public void onResume() {//界面恢复时调用
        super.onResume();
        // Resetting before initDatas makes every return to this screen, such as coming back from
        // AskActivity or QuestionDetailActivity, start over at page 1.
        type = "1";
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
        // Taps are caught as touch events on the RecyclerView; the clicked row is read from the
        // adapter the listener passes in.
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding QuestionListBean.DataBean rows, which is
                // what setNewData and addData put there.
                QuestionListBean.DataBean item = (QuestionListBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, QuestionDetailActivity.class);
                // The numeric question id is sent to the detail screen as a string extra.
                intent.putExtra("id", String.valueOf(item.getId()));
                startActivity(intent);
            }
        });
        // Created here, but attached to the RecyclerView only once a page loads successfully.
        adapter = new CourseConsultAdapter(R.layout.course_consult_item);//初始化adaper
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Registers this fragment so onLoadMoreRequested runs when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ask:
                // AskActivity opens only when ToLogin returns false.
                boolean toLogin = LoginUtils.ToLogin(activity);
                if (!toLogin) {
                    Intent intent = new Intent(activity, AskActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("所有问题" + resultjson);
        questionListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, QuestionListBean.class);
        // Only status 200 is treated as success; otherwise the server message is shown and the
        // list is left as it was.
        if (questionListBean.getStatus() == 200) {
            // The adapter is attached to the list here, on a successful first load, or by a
            // refresh after a failed one.
            adapter.setNewData(questionListBean.getData());
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);//没有超过一页不开启加载监听
        } else {
            Toast.makeText(activity, questionListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("所有问题错误" + resulterro);
        swipeLayout.setRefreshing(false);
        // Only a pending load-more advanced pageNo, so only then is it stepped back; a failed
        // first load or refresh leaves it unchanged.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
            // E.g. a failed request for page 4 leaves pageNo at "3", so the next load-more asks
            // for page 4 again.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void onRefresh() {
        pageNo = "1";
        // Refresh restarts from page 1; RefreshSuccess then replaces the list.
        presenter.RefreshData();
    }

    @Override
    public String getQuestionListId() {
        return id;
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
        questionListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, QuestionListBean.class);
        if (questionListBean.getStatus() == 200) {
            // An empty page means no more questions, so loadMoreEnd stops further load-more
            // requests.
            if (questionListBean.getData().size() > 0) {
                adapter.addData(questionListBean.getData());
                adapter.loadMoreComplete();
                // Checked again after appending; load-more is switched off while the items do not
                // fill the screen.
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreFail();
            // Steps back the page raised in onLoadMoreRequested so a retry requests the same page.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(activity, questionListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        questionListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, QuestionListBean.class);
        if (questionListBean.getStatus() == 200) {
            adapter.setNewData(questionListBean.getData());
            // Attaches the adapter only when the first load failed and so never set it.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity, questionListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // The page is advanced before the call, e.g. "1" to "2", so the presenter reads the new
        // value through getPageNo.
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }
}
