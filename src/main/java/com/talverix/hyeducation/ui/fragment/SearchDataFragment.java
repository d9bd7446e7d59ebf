/*
 * Shows search results for data items as a paged list with pull-to-refresh and load-more, and
 * sends the type "2" along with the page and keyword. It passes itself to a SearchPresenter as the
 * view and as every callback, and exposes the page, type and keyword through the getters. Returned
 * JSON is parsed into searchListBean, which then either attaches the adapter, replaces the rows or
 * appends a page, and the count goes to the OnSearchNumListener. Unlike the course tab, it takes
 * its first keyword from the activity's search field and shows no loading dialog. A "keywordsdata"
 * broadcast restarts at page 1, and tapping a row opens DataDetailActivity.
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
import android.widget.TextView;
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
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class SearchDataFragment extends Fragment implements ISearchView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnNetWorkInfo, OnResultCallback {
    //     控件
    private RecyclerView mRecycerView;
    private SwipeRefreshLayout swipeLayout;
    private SearchAdapter adapter;
    public View view;

    /**
     * Set by the one-argument constructor, or in onAttach from the host activity when the fragment
     * was created with the no-argument constructor.
     */
    private OnSearchNumListener onSearchNumListener;
    public SearchListActivity activity;

    /**
     * The page is a numeric string. It goes up by one on load-more, goes back down by one when a
     * load-more fails, and is reset to "1" on refresh or a new keyword.
     */
    private String pageNo = "1";
    private SearchPresenter presenter;
    private String keyWords = "";
    private SearchListBean searchListBean;




    //系统重建fragment时调用，监听取宿主activity
    public SearchDataFragment() {
    }

    public SearchDataFragment(OnSearchNumListener onSearchNumListener) {
        this.onSearchNumListener = onSearchNumListener;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires a SearchListActivity host, which must also have the search_keywords
        // view that initDatas reads.
        activity = (SearchListActivity) context;
        if (onSearchNumListener == null) onSearchNumListener = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_course, container, false);
        // initViews must run first because the result handlers use adapter, mRecycerView and
        // swipeLayout.
        initViews();
        initDatas();
        return view;
    }




    private void initDatas() {

        // The tab is added after a keyword may have been typed, and misses the broadcast sent with it.
        keyWords = ((TextView) activity.findViewById(R.id.search_keywords)).getText().toString();
        // With no loading dialog here, the failure paths only stop the swipe spinner and show a
        // toast.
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
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the tapped row from the adapter data and sends its id as the "id" extra.
                SearchListBean.DataBean.ListsBean searchbean = (SearchListBean.DataBean.ListsBean) adapter.getData().get(position);
                Intent intent = new Intent(activity, DataDetailActivity.class);
                intent.putExtra("id", searchbean.getId());
                startActivity(intent);
            }
        });

        adapter = new SearchAdapter(R.layout.search_list_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);



    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public String getType() {
        // Marks these requests as the data search; the course tab returns "1".
        return "2";
    }

    @Override
    public String getSearchKeyWords() {
        return keyWords;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        searchListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, SearchListBean.class);
        if (searchListBean.getStatus() == 200) {
            if (searchListBean.getData().getLists().size() <= 0) {
                // No rows means no further pages, so load-more stops for good until the next
                // refresh replaces the data.
                adapter.loadMoreEnd();
            } else {
                // On a page with rows, the count is refreshed before they are appended.
                onSearchNumListener.setOnSearchNumListener(""+searchListBean.getData().getCount());
                adapter.addData(searchListBean.getData().getLists());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        } else {
            adapter.loadMoreFail();
            // Rolls back the increment so a retried load-more asks for the same page again.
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
            // Attaches the adapter only if nothing is attached yet, so a successful refresh does
            // not rebind an adapter that is already in place.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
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
        LogHelper.trace("搜索信息资料" + resultjson);
        searchListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, SearchListBean.class);
        if (searchListBean.getStatus() == 200) {
            initAdapter();
        } else {
            Toast.makeText(activity, searchListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        swipeLayout.setRefreshing(false);
        // Rolls the page back only while a load-more is in progress; a failed refresh keeps pageNo
        // at "1".
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    /**
     * The adapter is attached after the first search returns status 200, or by a later successful
     * refresh or keyword when that search failed. Until then the RecyclerView has no adapter.
     */
    public void initAdapter() {
        // The count is sent as a string, for example 7 becomes "7".
        onSearchNumListener.setOnSearchNumListener(""+searchListBean.getData().getCount());
        adapter.setNewData(searchListBean.getData().getLists());
        mRecycerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage(mRecycerView);
    }

    @Override
    public void onRefresh() {
        pageNo = "1";
        presenter.RefreshData();

    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // For example, "1" becomes "2" before the presenter is asked for the next page.
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }



    private BroadcastReceiver getKeyWordsRecciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the data action is handled, so keywords sent for the course tab do not change
            // this list.
            if ("keywordsdata".equals(intent.getAction())) {
                keyWords = intent.getStringExtra("keyword");
                pageNo = "1";
                presenter.RefreshData();

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("keywordsdata");
        // Registered on the host activity, which also receives the unregister call in onDestroy.
        activity.registerReceiver(getKeyWordsRecciver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(getKeyWordsRecciver);
    }


}
