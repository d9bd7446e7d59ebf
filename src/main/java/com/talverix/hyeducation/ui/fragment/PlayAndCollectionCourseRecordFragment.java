/*
 * Shows a paged list of course records fetched from the endpoint path held in url, and lets the
 * user act on those records. Three presenters are built with this fragment as their view and
 * callbacks. They read request inputs through the getters (page number, type, token, url, ids) and
 * hand back JSON results, which are parsed into beans: the first load arrives in
 * setOnSuccessCallback, pull-to-refresh in RefreshSuccess and load-more in LoadMoreSuccess. When
 * url is "/user/collectionlist", a long press offers to cancel a collection. For any other url, a
 * "DeleteCourseRecord" broadcast switches a multi-select delete mode on or off. ShowDeleteArray
 * and saveListData are parallel lists in row order, so the checked flag at index i picks the id at
 * index i when the delete request is built.
 */
package com.talverix.hyeducation.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.PlayAndCollectionRecordAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.HomeListBean;
import com.talverix.hyeducation.entity.OperatorStatusBean;
import com.talverix.hyeducation.entity.UnCollectionBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDelRecordView;
import com.talverix.hyeducation.iview.IPlayAndCollectionRecordView;
import com.talverix.hyeducation.iview.IUnCollectionView;
import com.talverix.hyeducation.presenter.DelRecordPresenter;
import com.talverix.hyeducation.presenter.PlayCollectionRecordPresenter;
import com.talverix.hyeducation.presenter.UnCollectionPresenter;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 观看和收藏记录
 *
 * */

public class PlayAndCollectionCourseRecordFragment extends Fragment implements IDelRecordView, View.OnClickListener, OnResultCallback, OnNetWorkInfo, IPlayAndCollectionRecordView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IUnCollectionView {
    /**
     * Endpoint path that selects which record list is shown; "/user/collectionlist" enables
     * uncollecting and disables delete mode.
     */
    private String url = "";
    private String token = "";
    private AutoRelativeLayout allchecked_rl;
    /**
     * Never reassigned here, so getType always hands the presenters "1".
     */
    private String type = "1";
    private RecyclerView mRecycerView;
    private SwipeRefreshLayout swipeLayout;
    public Activity activity;
    private PlayAndCollectionRecordAdapter adapter;
    public View view;
    private LoadingDialog loadingDialog;
    /**
     * Page number kept as a string because the presenters read it through getPageNo; it is parsed,
     * shifted by one and turned back into text on paging.
     */
    private String pageNo = "1";
    private AutoLinearLayout operatordelete;
    private TextView delete_tv;
    private ImageView allchecked;
    /**
     * One checked flag per row of saveListData, in the same order; it is filled only for
     * non-collection lists.
     */
    private List<Boolean> ShowDeleteArray = new ArrayList<>();
    private PlayCollectionRecordPresenter presenter;
    private HomeListBean recordListBean;
    /**
     * Copy of every loaded row since the last refresh, used to map checked positions back to
     * record ids.
     */
    private List<HomeListBean.DataBean> saveListData = new ArrayList<>();
    /**
     * Comma-joined ids of the checked rows, set by CreateDeleteIds and read by the delete
     * presenter through getIds.
     */
    private String strIds;
    /**
     * Id of the record chosen for uncollecting, read by UnCollectionPresenter through
     * getunCollectionId.
     */
    private String unCollectionId;

    //系统重建fragment时调用，参数从getArguments()取回
    public PlayAndCollectionCourseRecordFragment() {
    }

    /**
     * Stores url in the arguments as well as the field, so onAttach can restore it after the
     * system recreates the fragment with the empty constructor.
     */
    public PlayAndCollectionCourseRecordFragment(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context is cast to Activity; every dialog, toast, preference read and
        // broadcast registration later goes through this field.
        activity = (Activity) context;
        if (getArguments() != null) url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play_course_record, container, false);
        // initViews has to run first, because initDatas shows the loading dialog that initViews
        // creates.
        initViews();
        initDatas();
        return view;
    }

    /**
     * Shows the loading dialog and starts the first request; the dialog is dismissed in
     * setOnSuccessCallback or in setOnErroCallback.
     */
    private void initDatas() {
        loadingDialog.show();
        // The same fragment is passed three times, so it acts as the presenter's view, result
        // callback and network-info listener.
        presenter = new PlayCollectionRecordPresenter(this, this, this, activity);
        presenter.RecordData();
    }


    private void initViews() {
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
        // The token is read once, when the view is created, and is later supplied to requests
        // through getToken.
        token = PreferencesUtils.getString(activity, "Token");
        operatordelete = (AutoLinearLayout) view.findViewById(R.id.operatordelete);//删除操作栏
        allchecked_rl = (AutoRelativeLayout) view.findViewById(R.id.allchecked_rl);
        allchecked_rl.setOnClickListener(this);
        allchecked = (ImageView) view.findViewById(R.id.allchecked);
        delete_tv = (TextView) view.findViewById(R.id.delete_tv);
        view.findViewById(R.id.deleterl).setOnClickListener(this);
        mRecycerView = (RecyclerView) view.findViewById(R.id.mRecycerView);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mRecycerView = (RecyclerView) view.findViewById(R.id.mRecycerView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                HomeListBean.DataBean homeListBean = (HomeListBean.DataBean) adapter.getData().get(position);
                //isShowDelete为true，则证明是删除状态
                if (isShowDelete) {
                    Boolean wasChecked = ShowDeleteArray.get(position);
                    //ShowDeleteArray中存每条记录是否选中，初始化为false
                    ShowDeleteArray.set(position, !wasChecked);
                    adapter.notifyDataSetChanged();
                    // The label is rewritten on every checked flag, so it ends with the total
                    // count; for example, flags [true, false, true] leave "删除(2)".
                    int SelectSum = 0;
                    boolean noSelect = true;
                    //ShowArray大小就是list大小
                    for (int i = 0; i < ShowDeleteArray.size(); i++) {
                        if (ShowDeleteArray.get(i)) {
                            noSelect = false;
                            SelectSum++;
                            delete_tv.setText("删除(" + SelectSum + ")");
                        }
                    }
                    if (noSelect) {
                        delete_tv.setText("删除(" + 0 + ")");
                    }
                    //判断是否满足全选状态
                    boolean isAllSelect = false;
                    // Unchecking a row breaks a full selection, so the select-all icon is cleared.
                    // Checking a row while the icon is off triggers a scan, and the icon is set
                    // only when every flag is now true; for example, with two of three rows
                    // checked, checking the third selects it.
                    if (wasChecked && allchecked.isSelected()) {
                        allchecked.setSelected(false);
                    } else if (!wasChecked && !allchecked.isSelected()) {
                        int size = ShowDeleteArray.size();
                        for (int i = 0; i < size; i++) {
                            if (!ShowDeleteArray.get(i)) {
                                isAllSelect = false;
                                break;
                            } else {
                                isAllSelect = true;
                            }
                        }
                        if (isAllSelect) {
                            allchecked.setSelected(true);
                        }
                    }
                } else {
                    //否则跳转到详情界面
                    Intent intent = new Intent(activity, CourseDetailActivity.class);
                    intent.putExtra("id", homeListBean.getId());
                    startActivity(intent);
                }
            }
        });
        // The adapter is configured here but is only attached to the RecyclerView once data
        // arrives.
        adapter = new PlayAndCollectionRecordAdapter(R.layout.playrecord_list_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        adapter.setOnLoadMoreListener(this, mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                //长按删除是指收藏记录
                if ("/user/collectionlist".equals(url)) {
                    new MaterialDialog.Builder(activity)
                            .title("取消收藏")
                            .content("是否确定取消收藏?")
                            .positiveColor(getResources().getColor(R.color.statuscolor))
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The row is read when the user confirms, and its id is stored
                                    // in a field because the presenter pulls it through
                                    // getunCollectionId instead of taking it as an argument.
                                    HomeListBean.DataBean databean = (HomeListBean.DataBean) adapter.getData().get(position);
                                    unCollectionId = databean.getId();
                                    UnCollectionPresenter presenter = new UnCollectionPresenter(PlayAndCollectionCourseRecordFragment.this, activity);
                                    presenter.UnCollection();
                                }
                            })
                            .onNegative(null).show();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the "DeleteCourseRecord" action, which turns delete mode on or off;
        // onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeleteCourseRecord");
        activity.registerReceiver(deleteBroadCastReceiver, intentFilter);
    }


    @Override
    public void onRefresh() {
        // The page is reset before the request because the presenter reads it through getPageNo.
        pageNo = "1";
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // Moves to the next page before asking the presenter, for example from "1" to "2"; a
        // failed load moves it back.
        pageNo = String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();

    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getIds() {
        return strIds;
    }

    @Override
    public void OnDelSuccess(String result) {
        // The dialog was shown with the "删除中..." message when the delete was started in onClick.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogHelper.trace("删除记录" + result);
        OperatorStatusBean operatorStatusBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, OperatorStatusBean.class);
        // A deletion counts as successful only with status 200 and a non-zero data value; the list
        // is then reloaded from page 1, which rebuilds the selection flags.
        if (operatorStatusBean.getStatus() == 200) {
            if (operatorStatusBean.getData() != 0) {
                Toast.makeText(activity, "删除成功!", Toast.LENGTH_SHORT).show();
                pageNo = "1";
                presenter.RefreshData();
            } else {
                Toast.makeText(activity, operatorStatusBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, operatorStatusBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getunCollectionId() {
        return unCollectionId;
    }


    @Override
    public void uncollectionSuccess(String result) {
        LogHelper.trace("取消收藏" + result);
        UnCollectionBean unCollectionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, UnCollectionBean.class);
        if (unCollectionBean.getStatus() == 200) {
            // Uncollecting counts as successful only when status is 200 and data is exactly 1; any
            // other result shows the server message.
            if (unCollectionBean.getData() == 1) {
                Toast.makeText(activity, "取消成功！", Toast.LENGTH_SHORT).show();
                pageNo = "1";
                presenter.RefreshData();
            } else {
                Toast.makeText(activity, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, unCollectionBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        // The result is parsed into the shared recordListBean field, which the refresh and
        // first-load callbacks also overwrite.
        recordListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, HomeListBean.class);
        LogHelper.trace("上拉数据" + result);
        if (recordListBean.getStatus() == 200) {
            // Flags for the new page are appended before the size check; an empty page adds none
            // and adds no rows.
            setShowDeleteArray(recordListBean.getData(), false);
            if (recordListBean.getData().size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                // The new rows are appended in the same order as their flags, so positions stay
                // aligned with ShowDeleteArray and saveListData.
                adapter.addData(recordListBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        } else {
            adapter.loadMoreFail();
            // The page number is rolled back after a failed load-more, for example from "3" to
            // "2", so the retry asks for the same page.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(activity, recordListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        recordListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, HomeListBean.class);
        if (recordListBean.getStatus() == 200) {
            // Passing true clears the old flags, rows, counter label and select-all icon before
            // the fresh page's flags are added.
            setShowDeleteArray(recordListBean.getData(), true);
            adapter.setNewData(recordListBean.getData());
            // Attaches the adapter only if the first load has not already done so.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity, recordListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {
    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        loadingDialog.dismiss();
        recordListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, HomeListBean.class);
        if (recordListBean.getStatus() == 200) {
            // Passing false appends to the parallel lists without clearing them; on the first load
            // they start out empty.
            setShowDeleteArray(recordListBean.getData(), false);
            adapter.setNewData(recordListBean.getData());
            // The adapter is attached to the RecyclerView after the first successful load, or by a
            // later successful refresh.
            mRecycerView.setAdapter(adapter);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        } else {
            Toast.makeText(activity, recordListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Handles a failed request for whichever state is active: it dismisses the dialog, stops
        // the refresh spinner, and if a load-more was pending, marks it failed and rolls the page
        // number back one.
        LogHelper.trace("收藏错误" + resulterro);
        loadingDialog.dismiss();
        swipeLayout.setRefreshing(false);
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteBroadCastReceiver != null) {
            activity.unregisterReceiver(deleteBroadCastReceiver);
        }
    }

    //设置记录删除状态
    public void setShowDeleteArray(List<HomeListBean.DataBean> listdata, boolean isRefresh) {
        if (!"/user/collectionlist".equals(url)) {
            if (isRefresh) {
                if (!ListUtils.isEmpty(ShowDeleteArray)) {
                    ShowDeleteArray.clear();
                    delete_tv.setText("删除(0)");
                    allchecked.setSelected(false);
                }
                if (!ListUtils.isEmpty(saveListData)) {
                    saveListData.clear();
                }
            }
            // Runs even when listdata is empty; the loop below then adds no flags.
            saveListData.addAll(listdata);
            if (!ListUtils.isEmpty(listdata)) {
                for (int i = 0; i < listdata.size(); i++) {
                    ShowDeleteArray.add(false);
                }
            }
            //设置记录删除状态
            adapter.setDeleteCheckData(ShowDeleteArray);
        }

    }

    /**
     * Reacts to the delete-mode broadcast by showing or hiding the delete bar and row checkboxes,
     * then redrawing every row.
     */
    private BroadcastReceiver deleteBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DeleteCourseRecord".equals(intent.getAction())) {
                // A missing extra counts as false and leaves delete mode. The collection list keeps
                // no flags, so it never enters delete mode.
                isShowDelete = intent.getBooleanExtra("isShowDelete", false) && !"/user/collectionlist".equals(url);
                if (isShowDelete) {
                    operatordelete.setVisibility(View.VISIBLE);
                    adapter.setIsShowCheck(true);
                    adapter.notifyDataSetChanged();
                } else {
                    operatordelete.setVisibility(View.GONE);
                    adapter.setIsShowCheck(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    private boolean isShowDelete;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allchecked_rl:
                // Select-all toggles every flag to match the icon's new state, and the label shows
                // 0 or the full count; for example, with four rows it reads "删除(4)".
                if (allchecked.isSelected()) {
                    allchecked.setSelected(false);
                    delete_tv.setText("删除(" + 0 + ")");
                    int size = ShowDeleteArray.size();
                    for (int i = 0; i < size; i++) {
                        if (ShowDeleteArray.get(i)) {
                            ShowDeleteArray.set(i, false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allchecked.setSelected(true);
                    int size = ShowDeleteArray.size();
                    delete_tv.setText("删除(" + size + ")");
                    for (int i = 0; i < size; i++) {
                        if (!ShowDeleteArray.get(i)) {
                            ShowDeleteArray.set(i, true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.deleterl:
                // The delete request starts only if at least one row is checked; otherwise a toast
                // asks the user to select one.
                boolean createDelete = CreateDeleteIds();
                if (createDelete) {
                    loadingDialog.setMessage("删除中...");
                    loadingDialog.show();
                    // The delete presenter gets this fragment as view and callbacks, and it reads
                    // the ids through getIds.
                    DelRecordPresenter presenter = new DelRecordPresenter(this, this, this, activity);
                    presenter.DelRecord();
                } else {
                    Toast.makeText(activity, "您还没有选中要删除的记录!", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Builds strIds from the ids of the checked rows, taken from saveListData by the same index.
     * Each id is followed by a comma, and the last comma is then cut off; for example, checked ids
     * 7 and 9 give "7,9". When nothing is checked, strIds is left as it was and false is returned.
     */
    public boolean CreateDeleteIds() {
        StringBuffer stringBuffer = new StringBuffer();
        boolean isHasData = false;
        int checkedsize = ShowDeleteArray.size();
        for (int i = 0; i < checkedsize; i++) {
            if (ShowDeleteArray.get(i)) {
                String id = saveListData.get(i).getId();
                stringBuffer.append(id);
                stringBuffer.append(",");
                isHasData = true;
            }
        }
        if (isHasData) {
            strIds = stringBuffer.toString();
            strIds = strIds.substring(0, strIds.length() - 1);
        }
        return isHasData;
    }

}
