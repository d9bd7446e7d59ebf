/*
 * Shows course search results as a paged list with pull-to-refresh and load-more, and sends the
 * type "1" along with the page and keyword. The fragment passes itself to a SearchPresenter as the
 * view and as every callback, and exposes the current page, type and keyword through the getters.
 * Returned JSON is parsed into searchListBean, which then either attaches the adapter, replaces
 * the rows or appends a page, and the hit count is passed to the OnSearchNumListener. A
 * "keywordscourse" broadcast sets a new keyword and restarts at page 1, and tapping a row opens
 * CourseDetailActivity with that row's id.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.SearchAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.SearchListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.impl.OnSearchNumListener;
import com.talverix.hyeducation.iview.ISearchView;
import com.talverix.hyeducation.presenter.SearchPresenter;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SearchCourseFragment extends Fragment implements ISearchView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnNetWorkInfo, OnResultCallback {
    //     控件
    private RecyclerView mRecycerView;
    private SwipeRefreshLayout swipeLayout;
    private SearchAdapter adapter;
      public View view;

    /**
     * Receives each hit count as a string. It is set by the one-argument constructor, or in
     * onAttach from the host activity when the no-argument constructor was used.
     */
    private OnSearchNumListener onSearchNumListener;
    public SearchListActivity activity;
    private LoadingDialog loadingDialog;

    /**
     * The page number is kept as a string and changed by parsing it. onLoadMoreRequested turns "1"
     * into "2", and a failed load-more turns "2" back into "1", so the next load-more asks for the
     * same page again. Both refresh and a new keyword reset it to "1".
     */
    private String pageNo = "1";
    private SearchPresenter presenter;
    /**
     * Starts empty and changes only when a "keywordscourse" broadcast arrives. The receiver is
     * registered in onResume, after initDatas has already started the first search.
     */
    private String keyWords = "";
    /**
     * Holds the most recently parsed response. initAdapter reads it, so it must be set before that
     * call.
     */
    private SearchListBean searchListBean;



    //系统重建fragment时调用，监听取宿主activity
    public SearchCourseFragment() {
    }

    public SearchCourseFragment(OnSearchNumListener onSearchNumListener) {
        this.onSearchNumListener = onSearchNumListener;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SearchListActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (SearchListActivity) context;
        if (onSearchNumListener == null) onSearchNumListener = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_course, container, false);
        // Views and the adapter are built first because the result handlers started by initDatas
        // use adapter, mRecycerView and swipeLayout.
        initViews();
        initDatas();
        return view;
    }




    private void initDatas() {
        // Created before the presenter because both setOnSuccessCallback and setOnErroCallback
        // dismiss it.
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
        // Shown before the first request. It is dismissed in initAdapter once the first search
        // returns status 200, or when it fails.
        loadingDialog.show();

        presenter = new SearchPresenter(this, this, this, activity);
        presenter.SearchData();

    }

    private void initViews() {
        mRecycerView = view.findViewById(R.id.mRecycerView);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        mRecycerView = view.findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        // The cast assumes every item in the adapter data is a ListsBean. The row's id goes to the
        // detail screen as the "id" extra.
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                SearchListBean.DataBean.ListsBean searchbean = (SearchListBean.DataBean.ListsBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, CourseDetailActivity.class);
                intent.putExtra("id", searchbean.getId());
                startActivity(intent);
            }
        });
        adapter = new SearchAdapter(R.layout.search_list_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Binds load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecycerView);
        // Shown when the attached adapter has no rows, for example after a search that matched
        // nothing.
        adapter.setEmptyView(R.layout.layout_empty);

    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getSearchKeyWords() {
        return keyWords;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        searchListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, SearchListBean.class);
        if (searchListBean.getStatus() == 200) {
            // An empty page marks the end of the list. pageNo keeps its increment, and the count
            // is not updated.
            if (searchListBean.getData().getLists().size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                onSearchNumListener.setOnSearchNumListener(""+searchListBean.getData().getCount());
                adapter.addData(searchListBean.getData().getLists());
                adapter.loadMoreComplete();
                // When the rows do not fill the screen, load-more is turned off so it does not
                // fire again at once.
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        } else {
            adapter.loadMoreFail();
            // Undoes the increment from onLoadMoreRequested so a retry asks for the same page.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(activity, searchListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        searchListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, SearchListBean.class);
        if (searchListBean.getStatus() == 200) {
            onSearchNumListener.setOnSearchNumListener(""+searchListBean.getData().getCount());
            adapter.setNewData(searchListBean.getData().getLists());
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            // The spinner is stopped in both branches, so a rejected refresh does not leave it
            // running.
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity, searchListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("搜索信息" + resultjson);
        searchListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, SearchListBean.class);
        if (searchListBean.getStatus() == 200) {
            initAdapter();
        } else {
            loadingDialog.dismiss();
            Toast.makeText(activity, searchListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        loadingDialog.dismiss();
        swipeLayout.setRefreshing(false);
        // isLoading is true only while a load-more is pending, so only that case rolls back the
        // page. A failed refresh leaves pageNo at "1".
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapter is attached to the RecyclerView after the first successful search, or by a later
     * successful refresh when that search failed. Before that the list has no adapter.
     */
    public void initAdapter() {
        // The count is turned into a string by concatenation, for example 42 becomes "42".
        onSearchNumListener.setOnSearchNumListener(""+searchListBean.getData().getCount());
        adapter.setNewData(searchListBean.getData().getLists());
        mRecycerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        pageNo = "1";
        presenter.RefreshData();

    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // For example, "3" becomes "4". A non-numeric pageNo would throw NumberFormatException,
        // but this class only ever stores digits in it.
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }



    private BroadcastReceiver getKeyWordsRecciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the course action is handled; the data tab listens for "keywordsdata".
            if ("keywordscourse".equals(intent.getAction())) {
                keyWords = intent.getStringExtra("keyword");
                pageNo = "1";
                // Resets the page before the request so the new keyword starts from the first
                // page.
                presenter.RefreshData();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("keywordscourse");
        activity.registerReceiver(getKeyWordsRecciver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onResume. The receiver stays registered across onPause.
        activity.unregisterReceiver(getKeyWordsRecciver);
    }


}
