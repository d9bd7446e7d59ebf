/*
 * Shopping cart screen: loads the cart list, tracks which items are checked and their running
 * price, and turns the checked items into an order or a delete request. checkedList holds one
 * Boolean per cart item, in the same order as shopCarListBean's data. It is handed to
 * ShopCartAdapter, which reports row taps back through setOnCheckedPostion. TotalPrice follows the
 * selection: getPrice adjusts it on single taps, and select-all either recomputes it with
 * getTotalPrice or resets it to 0. CreateOrder collects the checked items, their JSON is stored in
 * ids for getIds, and CreateOrderPresenter or DelShopCarPresenter then sends the request; a
 * successful delete reloads the list through the stored ShopCarListPresenter.
 */
package com.talverix.hyeducation.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.ShopCartAdapter;
import com.talverix.hyeducation.entity.CreateOrderBean;
import com.talverix.hyeducation.entity.CreateOrderIdBean;
import com.talverix.hyeducation.entity.DelShopCarBean;
import com.talverix.hyeducation.entity.ShopCarListBean;
import com.talverix.hyeducation.impl.OnCheckedPostionListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICreateOrderView;
import com.talverix.hyeducation.iview.IDelShopCarView;
import com.talverix.hyeducation.iview.IShopCarView;
import com.talverix.hyeducation.presenter.CreateOrderPresenter;
import com.talverix.hyeducation.presenter.DelShopCarPresenter;
import com.talverix.hyeducation.presenter.ShopCarListPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.ListUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopCartActivity extends BaseActivity implements IDelShopCarView,OnCheckedPostionListener,OnNetWorkInfo,OnResultCallback,IShopCarView,ICreateOrderView {
    private RecyclerView mRecycerView;
    /**
     * One entry per cart item, index-aligned with shopCarListBean.getData(). It is rebuilt as all
     * false on each list load and shared with the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<Boolean> checkedList = new ArrayList<>();
    private ShopCartAdapter adapter;
    private String token;
    private TextView price;
    private ImageView allchecked;
    private LoadingDialog loadingDialog;
    private ShopCarListBean shopCarListBean;
    /**
     * Running sum of checked item prices; getPrice adds or subtracts one item, getTotalPrice
     * recomputes over all items.
     */
    private float TotalPrice = 0;
    /**
     * Kept in a field so a successful delete can reload the list with the same presenter.
     */
    private ShopCarListPresenter presenter;
    private List<CreateOrderBean> createOrderBeanList;
    /**
     * JSON of createOrderBeanList, set just before an order or delete request and returned by
     * getIds.
     */
    private String ids;
    private RelativeLayout empty_view;
    private ImageView allchecked_delete;
    private TextView delete_tv;
    private AutoLinearLayout operatordelete;
    private TextView activity_titlebar_right_text;
    /**
     * True while edit mode shows the delete bar; toggled by the title bar's right text.
     */
    private boolean isShowDelete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_cart;
    }

    @Override
    protected void initViews() {
        activity_titlebar_right_text = (TextView) findViewById(R.id.activity_titlebar_right_text);
        operatordelete = (AutoLinearLayout) findViewById(R.id.operatordelete);
        allchecked_delete = (ImageView) findViewById(R.id.allchecked_delete);
        delete_tv = (TextView) findViewById(R.id.delete_tv);
        //点击编辑按钮
        findViewById(R.id.activity_titlebar_right_text_ll).setOnClickListener(this);
        //点击全选
        findViewById(R.id.allchecked_rl_delete).setOnClickListener(this);
        //点击删除按钮
        findViewById(R.id.deleterl).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        token = PreferencesUtils.getString(ShopCartActivity.this, "Token");
        mRecycerView = (RecyclerView) findViewById(R.id.mRecycerView);
        price = (TextView) findViewById(R.id.price);
        //点击结算按钮
        findViewById(R.id.gopay).setOnClickListener(this);
        allchecked = (ImageView) findViewById(R.id.allchecked);
        //点击全选布局
        findViewById(R.id.allchecked_rl).setOnClickListener(this);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        presenter = new ShopCarListPresenter(ShopCartActivity.this, this, ShopCartActivity.this, this);
        // The loading dialog stays up until setOnSuccessCallback or setOnErroCallback dismisses
        // it.
        presenter.ShopCarList();
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isShowlefticon() {
        return true;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    protected String getMidTitle() {
        return "购物车";
    }

    @Override
    protected boolean isShowRightIcon() {
        return false;
    }

    @Override
    protected int getRightImageId() {
        return 0;
    }

    @Override
    protected boolean isShowRightText() {
        return true;
    }

    @Override
    protected String getRightText() {
        return "编辑";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //点击结算
            case R.id.gopay:
                // CreateOrder rebuilds createOrderBeanList from the checked rows and returns false
                // when none are checked. This also covers a list that has not loaded yet, since
                // checkedList is then empty.
                boolean hasData = CreateOrder();
                if (hasData) {
                    loadingDialog.setMessage("订单生成中...");
                    loadingDialog.show();
                    // ids must be set before the request starts, because getIds returns this
                    // field.
                    ids = GsonUtils.getGsonUtilsInstance().ListToJson(createOrderBeanList);
                    CreateOrderPresenter presenter = new CreateOrderPresenter(ShopCartActivity.this, this, ShopCartActivity.this, this);
                    presenter.CreateOrder();
                } else {
                    ShowToast("您还没有选中要购买的课程与资料!");
                }

                break;
            case R.id.allchecked_rl://全选
                if (adapter == null) {//购物车列表还没有加载成功，没有可选的商品
                    break;
                }
                // The allchecked selected state decides the direction. If it is selected, every
                // row is cleared and the total is zeroed; otherwise every row is checked and the
                // total is recomputed over all items.
                if (allchecked.isSelected()) {
                    TotalPrice = 0;
                    delete_tv.setText("删除(0)");
                    allchecked.setSelected(false);
                    allchecked_delete.setSelected(false);
                    int size = checkedList.size();
                    for (int i = 0; i < size; i++) {
                        if (checkedList.get(i)) {
                            checkedList.set(i, false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    price.setText("合计:￥" + TotalPrice);
                    return;
                }
                // getTotalPrice sums every item regardless of which rows were already checked,
                // e.g. prices 10 and 25.5 give 35.5.
                getTotalPrice();
                price.setText("合计:￥" + TotalPrice);
                allchecked.setSelected(true);
                allchecked_delete.setSelected(true);
                int size = checkedList.size();
                for (int i = 0; i < size; i++) {
                    if (!checkedList.get(i)) {
                        checkedList.set(i, true);
                    }
                }
                // After select-all, the delete count equals the list size.
                delete_tv.setText("删除(" + size + ")");
                adapter.notifyDataSetChanged();
                break;
            case R.id.allchecked_rl_delete://删除页全选
                if (adapter == null) {//购物车列表还没有加载成功，没有可选的商品
                    break;
                }
                // Tests the same allchecked flag as the cart-page select-all and updates both
                // select-all icons, so either button leaves the two pages in step.
                if (allchecked.isSelected()) {
                    TotalPrice = 0;
                    allchecked.setSelected(false);
                    allchecked_delete.setSelected(false);
                    int size_del = checkedList.size();
                    for (int i = 0; i < size_del; i++) {
                        if (checkedList.get(i)) {
                            checkedList.set(i, false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    delete_tv.setText("删除(0)");
                    price.setText("合计:￥" + TotalPrice);
                    return;
                }
                getTotalPrice();
                price.setText("合计:￥" + TotalPrice);
                allchecked.setSelected(true);
                allchecked_delete.setSelected(true);
                int size_del = checkedList.size();
                for (int i = 0; i < size_del; i++) {
                    if (!checkedList.get(i)) {
                        checkedList.set(i, true);
                    }
                }
                delete_tv.setText("删除(" + size_del + ")");
                adapter.notifyDataSetChanged();
                break;
            case R.id.deleterl:
                // Reuses CreateOrder to gather the id and type of each checked row, this time for
                // deletion.
                boolean hasDelete = CreateOrder();
                if (hasDelete) {
                    loadingDialog.setMessage("删除中...");
                    loadingDialog.show();
                    ids = GsonUtils.getGsonUtilsInstance().ListToJson(createOrderBeanList);
                    DelShopCarPresenter presenter = new DelShopCarPresenter(ShopCartActivity.this, this, ShopCartActivity.this, this);
                    presenter.DelShopCar();
                } else {
                    ShowToast("您还没有选中要删除的商品!!");
                }
                break;
            case R.id.activity_titlebar_right_text_ll:
                // Toggles only the delete bar and the right text between 编辑 and 取消; the current
                // selection and total are left as they are.
                if (!isShowDelete) {
                    isShowDelete = true;
                    activity_titlebar_right_text.setText("取消");
                    operatordelete.setVisibility(View.VISIBLE);
                } else {
                    isShowDelete = false;
                    activity_titlebar_right_text.setText("编辑");
                    operatordelete.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 每一项被选择的回调
     */
    @Override
    public void setOnCheckedPostion(int positioin, boolean isChecked) {
        // positioin comes from the adapter and indexes both checkedList and the list data.
        checkedList.set(positioin, isChecked);
        adapter.notifyDataSetChanged();
        int SelectSum = 0;
        boolean noSelect = true;
        // Counts checked rows, updating the delete label as it goes so the label ends on the final
        // count; noSelect covers zero, where the loop never sets the label.
        for (int i = 0; i < checkedList.size(); i++) {
            if (checkedList.get(i)) {
                noSelect = false;
                SelectSum++;
                delete_tv.setText("删除(" + SelectSum + ")");
            }
        }
        if (noSelect) {
            delete_tv.setText("删除(0)");
        }
        boolean isAllSelect = false;
        // Applies only this row's change to TotalPrice, e.g. a total of 35.5 minus an unchecked
        // item of 10 leaves 25.5.
        getPrice(isChecked, positioin);
        // Unchecking any row clears both select-all icons; checking a row sets them only if the
        // scan below finds no unchecked row.
        if (!isChecked && allchecked.isSelected() && allchecked_delete.isSelected()) {
            allchecked.setSelected(false);
            allchecked_delete.setSelected(false);
        } else if (isChecked && !allchecked.isSelected() && !allchecked_delete.isSelected()) {
            int size = checkedList.size();
            // isAllSelect ends true only if every entry is true; the first false entry stops the
            // scan with it false.
            for (int i = 0; i < size; i++) {
                if (!checkedList.get(i)) {
                    isAllSelect = false;
                    break;
                }
                isAllSelect = true;
            }
            if (isAllSelect) {
                allchecked.setSelected(true);
                allchecked_delete.setSelected(true);
            }
        }

    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getIds() {
        return ids;
    }

    @Override
    public void OnDelShopCarSuccess(String result) {
        loadingDialog.dismiss();
        LogHelper.trace("删除购物车" + result);
        DelShopCarBean delShopCarBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, DelShopCarBean.class);
        // Success needs both status 200 and data equal to 1. The total and delete count are then
        // reset and the list is reloaded, which rebuilds checkedList as all false.
        if (delShopCarBean.getStatus() == 200 && delShopCarBean.getData() == 1) {
            ShowToast("删除成功!");
            TotalPrice = 0;
            price.setText("合计:￥0");
            delete_tv.setText("删除(0)");
            loadingDialog.setMessage("加载中...");
            loadingDialog.show();
            presenter.ShopCarList();
        } else {
            ShowToast(delShopCarBean.getMsg());
        }
    }

    @Override
    public void CreateOrderIdSuccess(String result) {
        LogHelper.trace("创建订单" + result);
        loadingDialog.dismiss();
        CreateOrderIdBean createOrderIdBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CreateOrderIdBean.class);
        // On status 200 the new order_id is passed to PayOrderActivity in a Bundle under the key
        // orderid.
        if (createOrderIdBean.getStatus() == 200) {
            Bundle bundle = new Bundle();
            bundle.putString("orderid",createOrderIdBean.getData().getOrder_id());
            startActivity(PayOrderActivity.class, false,bundle);
        } else {
            ShowToast(createOrderIdBean.getMsg());
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("购物车列表"+resultjson);
        loadingDialog.dismiss();
        shopCarListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, ShopCarListBean.class);
        if (shopCarListBean.getStatus() == 200) {
            int size = shopCarListBean.getData().size();
            // An empty list shows empty_view; the adapter is still built, with zero rows.
            if (size <= 0) {
                empty_view.setVisibility(View.VISIBLE);
            }else {
                empty_view.setVisibility(View.GONE);
            }
            if (!ListUtils.isEmpty(checkedList)) {
                // Cleared in place rather than replaced, so checkedList stays the same object
                // across reloads.
                checkedList.clear();
            }
            for (int i = 0; i < size; i++) {
                checkedList.add(false);
            }
            // A new adapter is created on each load with the fresh data and the shared
            // checkedList.
            adapter = new ShopCartAdapter(shopCarListBean.getData(), this, checkedList, this);
            mRecycerView.setAdapter(adapter);
        } else {
            ShowToast(shopCarListBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Only dismisses the dialog. If the first load fails, adapter stays null, which the
        // select-all cases check for.
        loadingDialog.dismiss();
    }

    public void getTotalPrice() {
        // Resets the total, then sums each item's price string parsed as a float; Float.valueOf
        // throws NumberFormatException on a non-numeric price.
        TotalPrice = 0;
        for (int i = 0; i < shopCarListBean.getData().size(); i++) {
            TotalPrice += Float.valueOf(shopCarListBean.getData().get(i).getPrice());
        }
    }

    public void getPrice(boolean isSelect, int postion) {
        if (isSelect) {
            TotalPrice += Float.valueOf(shopCarListBean.getData().get(postion).getPrice());
        } else {
            // Subtraction is skipped when the total is not above 0.
            if (TotalPrice > 0) {
                TotalPrice -= Float.valueOf(shopCarListBean.getData().get(postion).getPrice());
            }
        }
        price.setText("合计:￥" + TotalPrice);
    }

    public boolean CreateOrder() {
        // A new list on each call, so earlier selections never carry over; each checked row adds
        // its id and type, and the method returns true if at least one row was checked.
        createOrderBeanList = new ArrayList<>();
        boolean isHasData = false;
        int checkedsize = checkedList.size();
        for (int i = 0; i < checkedsize; i++) {
            if (checkedList.get(i)) {
                CreateOrderBean createOrderBean = new CreateOrderBean();
                createOrderBean.setId(shopCarListBean.getData().get(i).getId());
                createOrderBean.setType(shopCarListBean.getData().get(i).getType());
                createOrderBeanList.add(createOrderBean);
                isHasData = true;
            }
        }
        return isHasData;
    }
}
