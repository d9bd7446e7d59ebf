/*
 * Shows a paged list of records, either play records or, when url is "/user/collectionlist", the
 * user's collections, with pull-to-refresh, load-more and a multi-select delete mode.
 * PlayCollectionRecordPresenter is built with this fragment as its view and callbacks. The first
 * load comes back through setOnSuccessCallback, later pages through RefreshSuccess or
 * LoadMoreSuccess, and failures through setOnErroCallback. ShowDeleteArray and saveListData are
 * kept index-aligned with the adapter's items, so CreateDeleteIds can turn checked positions into
 * ids. A "DeleteDataRecord" broadcast switches delete mode on and off, and a successful delete or
 * uncollect reloads from page 1.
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
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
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

public class PlayAndCollectionDataRecordFragment extends Fragment implements IDelRecordView,View.OnClickListener,
                                                                             IUnCollectionView,OnResultCallback,OnNetWorkInfo,IPlayAndCollectionRecordView
                                                                            ,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    public View view;
    private SwipeRefreshLayout swipeLayout;
    private PlayAndCollectionRecordAdapter adapter;
    private RecyclerView mRecycerView;
    private LoadingDialog loadingDialog;
    private AutoLinearLayout operatordelete;
    private AutoRelativeLayout allchecked_rl;
    private ImageView allchecked;
    private TextView delete_tv;
    public Activity activity;
    /**
     * Last parsed response; each success callback overwrites it.
     */
    private HomeListBean recordListBean;
    /**
     * Selects which list is shown; the value "/user/collectionlist" turns off delete flags and
     * turns on long-press uncollect.
     */
    private String url="";
    /**
     * Stored just before an uncollect request is sent and read back through getunCollectionId.
     */
    private String unCollectionId;
    /**
     * Filled from the "Token" preference in initViews and returned by getToken.
     */
    private String token="";
    private String type="2";
    /**
     * Page counter kept as a string: reset to "1" on refresh, raised by one on load-more, and
     * lowered again when a load-more fails.
     */
    private String pageNo="1";
    private PlayCollectionRecordPresenter presenter;
    /**
     * One check flag per loaded item, at the same index as the adapter's data and saveListData;
     * the adapter receives this same list through setDeleteCheckData.
     */
    private List<Boolean> ShowDeleteArray=new ArrayList<>();
    /**
     * Set only by deleteBroadCastReceiver; decides whether an item tap toggles a check or opens
     * the detail screen.
     */
    private boolean isShowDelete;
    /**
     * Loaded items in list order, so a checked index in ShowDeleteArray maps to the id at the same
     * index.
     */
    private List<HomeListBean.DataBean>saveListData=new ArrayList<>();
    /**
     * Comma-joined ids built by CreateDeleteIds and returned by getIds; null until a delete with a
     * selection is first attempted.
     */
    private String strIds;
    //系统重建fragment时调用，参数从getArguments()取回
    public PlayAndCollectionDataRecordFragment(){
    }
    /**
     * Putting url into the arguments lets onAttach restore it when the system recreates the
     * fragment through the empty constructor.
     */
    public PlayAndCollectionDataRecordFragment(String url){
        this.url=url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        this.activity= (Activity) context;
        // The arguments win over the field, so a recreated fragment gets back the url it was
        // created with.
        if (getArguments() != null) url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_play_course_record, container, false);
        // initViews must run first: initDatas shows loadingDialog, and the result callbacks use
        // the adapter and views created there.
        initViews();
        initDatas();
        return view;
    }

    /**
     * The loading dialog is shown before the first request, and setOnSuccessCallback or
     * setOnErroCallback dismisses it.
     */
    private void initDatas() {
          loadingDialog.show();
          presenter=new PlayCollectionRecordPresenter(this,this,this,activity);
          presenter.RecordData();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("DeleteDataRecord");
        // Listens for the action whose sender switches delete mode; onDestroy holds the matching
        // unregister.
        activity.registerReceiver(deleteBroadCastReceiver,intentFilter);
    }

    private void initViews() {
        loadingDialog=new LoadingDialog(activity,R.style.MyDialogStyle);
        token= PreferencesUtils.getString(activity,"Token");
        operatordelete= (AutoLinearLayout) view.findViewById(R.id.operatordelete);
        allchecked_rl= (AutoRelativeLayout) view.findViewById(R.id.allchecked_rl);
        allchecked_rl.setOnClickListener(this);
        allchecked=(ImageView)view.findViewById(R.id.allchecked);
        delete_tv=(TextView)view.findViewById(R.id.delete_tv);
        view.findViewById(R.id.deleterl).setOnClickListener(this);
        mRecycerView= (RecyclerView) view.findViewById(R.id.mRecycerView);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47,223,189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        // Item taps are handled by a touch listener on the RecyclerView rather than by the
        // adapter.
        mRecycerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeListBean.DataBean homeListBean= (HomeListBean.DataBean) adapter.getData().get(position);
                if(isShowDelete){
                    // in delete mode a click toggles the item's check state
                    Boolean wasChecked = ShowDeleteArray.get(position);
                    // wasChecked keeps the state from before the toggle. The checks further down
                    // depend on that.
                    ShowDeleteArray.set(position,!wasChecked);
                    adapter.notifyDataSetChanged();
                    // The label is rewritten at each checked flag, so it ends on the total; for
                    // flags [true,false,true] it reads 删除(2).
                    int SelectSum=0;
                    boolean noSelect=true;
                    for (int i = 0; i < ShowDeleteArray.size(); i++) {
                        if(ShowDeleteArray.get(i)){
                                noSelect=false;
                                SelectSum++;
                                delete_tv.setText("删除("+SelectSum+")");
                        }
                    }
                    // With no checked flag the loop never touches the label, so it is reset here.
                    if(noSelect){
                        delete_tv.setText("删除(0)");
                    }
                    // Three cases: unchecking while select-all is off changes nothing more;
                    // unchecking while it is on clears it; checking while it is off sets it only
                    // if every flag is now true. Checking while select-all is already on falls
                    // through and does nothing.
                    boolean isAllSelect=false;
                    if(wasChecked==true&&allchecked.isSelected()==false){
                          return;
                    }else if(wasChecked==true&&allchecked.isSelected()==true){
                        allchecked.setSelected(false);
                    }else if(wasChecked==false&&allchecked.isSelected()==false){
                        int size = ShowDeleteArray.size();
                        // The loop stops at the first unchecked flag, so isAllSelect stays true
                        // only if every flag is checked; for 3 items with 2 checked, checking the
                        // third sets select-all.
                        for (int i = 0; i <size ; i++) {
                            if(ShowDeleteArray.get(i)==false){
                                       isAllSelect=false;
                                        break;
                             }else {
                                  isAllSelect=true;
                            }
                        }
                        if(isAllSelect){
                            allchecked.setSelected(true);
                        }
                        return;
                    }
                }else {
                    // Outside delete mode a tap opens the detail screen for the item's id.
                    Intent intent=new Intent(activity,DataDetailActivity.class);
                    intent.putExtra("id",homeListBean.getId());
                    startActivity(intent);
                }

            }

        });
        // The adapter is created here but attached to the RecyclerView only once data arrives.
        adapter=new PlayAndCollectionRecordAdapter(R.layout.playrecord_list_item);
        adapter.openLoadAnimation(AppConstants.LoadAnimationId);
        // Reaching the list end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,mRecycerView);
        adapter.setEmptyView(R.layout.layout_empty);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view,final int position) {
               // Long-press does something only on the collection list; returning false lets the
               // gesture pass on in every case.
               if("/user/collectionlist".equals(url)){
                   new MaterialDialog.Builder(activity)
                           .title("取消收藏")
                           .content("是否确定取消收藏?")
                           .positiveColor(getResources().getColor(R.color.statuscolor))
                           .positiveText("确定")
                           .negativeText("取消")
                           .onPositive(new MaterialDialog.SingleButtonCallback() {
                               @Override
                               public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                   // The item is read at confirm time using the position captured
                                   // at the long-press.
                                   HomeListBean.DataBean databean= (HomeListBean.DataBean)adapter.getData().get(position);
                                   unCollectionId=databean.getId();
                                   // The new presenter gets this fragment as its view, so
                                   // getunCollectionId can hand over the id stored one line above.
                                   UnCollectionPresenter presenter=new UnCollectionPresenter(PlayAndCollectionDataRecordFragment.this,activity);
                                   presenter.UnCollection();
                               }
                           })
                           .onNegative(null)
                           .show();
               }
                return false;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1.
        pageNo="1";
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        LogHelper.trace("上拉");
        // Parses, adds one and stores back as a string, so "1" becomes "2" before the request is
        // sent.
        pageNo=String.valueOf(Integer.valueOf(pageNo)+1);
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
        // Closes the "删除中..." dialog shown when the delete was sent.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        LogHelper.trace("删除记录"+result);
        OperatorStatusBean operatorStatusBean= GsonUtils.getGsonUtilsInstance().parseWithGson(result,OperatorStatusBean.class);
        // Only status 200 with a non-zero data value counts as deleted. The refresh that follows
        // also clears the check flags and the select-all state.
        if(operatorStatusBean.getStatus()==200){
        if(operatorStatusBean.getData()!=0){
            Toast.makeText(activity,"删除成功!",Toast.LENGTH_SHORT).show();
            pageNo="1";
            presenter.RefreshData();
        }else {
            Toast.makeText(activity,operatorStatusBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }else {
            Toast.makeText(activity,operatorStatusBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getunCollectionId() {
        return unCollectionId;
    }

    @Override
    public void uncollectionSuccess(String result) {
        LogHelper.trace("取消收藏"+result);
        UnCollectionBean unCollectionBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,UnCollectionBean.class);
        if(unCollectionBean.getStatus()==200){
            // For uncollect, status 200 needs data equal to 1; any other value shows the server
            // message.
            if(unCollectionBean.getData()==1){
                Toast.makeText(activity,"取消成功！",Toast.LENGTH_SHORT).show();
                pageNo="1";
                presenter.RefreshData();
            }else {
                Toast.makeText(activity,unCollectionBean.getMsg(),Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(activity,unCollectionBean.getMsg(),Toast.LENGTH_SHORT).show();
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
        recordListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,HomeListBean.class);
        if(recordListBean.getStatus()==200){
            // Flags are added before the items are added, so each new item has a flag at its own
            // index; with 10 items loaded and 5 more arriving, flags 10 to 14 belong to the new
            // ones.
            setShowDeleteArray(recordListBean.getData(),false);
            // An empty page tells the adapter there is nothing more to load.
            if(recordListBean.getData().size()<=0){
                adapter.loadMoreEnd();
            }else {
                adapter.addData(recordListBean.getData());
                adapter.loadMoreComplete();
                adapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        }else {
            adapter.loadMoreFail();
            // Lowers the counter back so the next load-more asks for the same page again; "3" goes
            // back to "2".
            pageNo=String.valueOf(Integer.valueOf(pageNo)-1);
            Toast.makeText(activity,recordListBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        recordListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(result,HomeListBean.class);
        if(recordListBean.getStatus()==200){
            // isRefresh true clears the old flags and saved items before the new page is stored.
            setShowDeleteArray(recordListBean.getData(),true);
            adapter.setNewData(recordListBean.getData());
            // Attaches the adapter here when the first load did not succeed and so never attached
            // it.
            if(mRecycerView.getAdapter()==null) mRecycerView.setAdapter(adapter);
            swipeLayout.setRefreshing(false);
            adapter.disableLoadMoreIfNotFullPage(mRecycerView);
        }else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(activity,recordListBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    /**
     * Result of the first load. The adapter is attached to the RecyclerView here, once data has
     * arrived, or by a later successful refresh.
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {
           loadingDialog.dismiss();
           recordListBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,HomeListBean.class);
         if(recordListBean.getStatus()==200){
             // isRefresh is false on the first load because the flag list and saved items start
             // empty.
             setShowDeleteArray(recordListBean.getData(),false);
             adapter.setNewData(recordListBean.getData());
             // Attaching the adapter only after data is set keeps the empty view from showing
             // before the first answer.
             mRecycerView.setAdapter(adapter);
             adapter.disableLoadMoreIfNotFullPage(mRecycerView);
         }else {
             Toast.makeText(activity,recordListBean.getMsg(),Toast.LENGTH_SHORT).show();
         }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("收藏错误"+resulterro);
        loadingDialog.dismiss();
        swipeLayout.setRefreshing(false);
        // The page counter is lowered only when a load-more was running; a failed refresh or first
        // load leaves pageNo unchanged.
        if(adapter!=null&&adapter.isLoading()){
            adapter.loadMoreFail();
            pageNo=String.valueOf(Integer.valueOf(pageNo)-1);
        }
        Toast.makeText(activity,resulterro,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(deleteBroadCastReceiver!=null){
            activity.unregisterReceiver(deleteBroadCastReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.allchecked_rl:
                // Select-all toggles: turning it off clears every flag and shows 删除(0), and
                // turning it on checks every flag and shows the count of all loaded items.
                if(allchecked.isSelected()){
                    allchecked.setSelected(false);
                    delete_tv.setText("删除(0)");
                    int size = ShowDeleteArray.size();
                    for (int i = 0; i <size ; i++) {
                        if(ShowDeleteArray.get(i)){
                            ShowDeleteArray.set(i,false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }else {
                    allchecked.setSelected(true);
                    int size = ShowDeleteArray.size();
                    delete_tv.setText("删除("+size+")");
                    for (int i = 0; i <size ; i++) {
                        if(!ShowDeleteArray.get(i)){
                            ShowDeleteArray.set(i,true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.deleterl:
                // The delete request is sent only when at least one item is checked, with getIds
                // supplying the ids built here.
                boolean createDelete=CreateDeleteIds();
                if(createDelete){
                  loadingDialog.setMessage("删除中...");
                  loadingDialog.show();
                  // The delete presenter gets this fragment as its view and callbacks, so
                  // OnDelSuccess and setOnErroCallback both close the loading dialog.
                  DelRecordPresenter presenter=new DelRecordPresenter(PlayAndCollectionDataRecordFragment.this,PlayAndCollectionDataRecordFragment.this,PlayAndCollectionDataRecordFragment.this,activity);
                  presenter.DelRecord();
                }else{
                    Toast.makeText(activity,"您还没有选中要删除的记录!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // toggles the delete mode (check boxes and delete bar) on request
    private BroadcastReceiver deleteBroadCastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("DeleteDataRecord".equals(intent.getAction())){
                   // A missing extra counts as leaving delete mode. The collection list keeps no
                   // flags, so it never enters delete mode.
                   isShowDelete=intent.getBooleanExtra("isShowDelete",false)&&!"/user/collectionlist".equals(url);
                // Shows or hides the delete bar and the item check boxes together, then redraws
                // the list.
                if(isShowDelete){
                    operatordelete.setVisibility(View.VISIBLE);
                    adapter.setIsShowCheck(true);
                    adapter.notifyDataSetChanged();
                }else {
                    operatordelete.setVisibility(View.GONE);
                    adapter.setIsShowCheck(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Appends one unchecked flag per new item and keeps saveListData in step with the adapter. On
     * the collection list it does nothing, so no flags are kept there. A refresh first clears both
     * lists, the count label and select-all, so indices restart at 0.
     */
    public void setShowDeleteArray(List<HomeListBean.DataBean>listdata,boolean isRefresh){
        if(!"/user/collectionlist".equals(url)){
            if(isRefresh){
                if(!ListUtils.isEmpty(ShowDeleteArray)){
                    ShowDeleteArray.clear();
                    delete_tv.setText("删除(0)");
                      allchecked.setSelected(false);
                }
                if(!ListUtils.isEmpty(saveListData)){
                    saveListData.clear();
                }
            }
            saveListData.addAll(listdata);
            if(!ListUtils.isEmpty(listdata)){
                for (int i = 0; i < listdata.size(); i++) {
                    ShowDeleteArray.add(false);
                }
            }
            // The adapter receives the same list object, so later changes to the flags show up
            // after notifyDataSetChanged.
            adapter.setDeleteCheckData(ShowDeleteArray);
        }
    }
    /**
     * Builds strIds from the ids of checked items in list order and reports whether any was
     * checked. With nothing checked it returns false and leaves strIds as it was.
     */
    public  boolean CreateDeleteIds(){
        StringBuffer stringBuffer=new StringBuffer();
        boolean isHasData=false;
        int checkedsize = ShowDeleteArray.size();
        for (int i = 0; i < checkedsize; i++) {
            if(ShowDeleteArray.get(i)){
                String id = saveListData.get(i).getId();
                stringBuffer.append(id);
                stringBuffer.append(",");
                isHasData=true;
            }
        }
        if(isHasData){
            strIds=stringBuffer.toString();
            // Drops the trailing comma: checked ids "a" and "c" give "a,c".
            strIds=strIds.substring(0,strIds.length()-1);
        }
        return isHasData;
    }
}
