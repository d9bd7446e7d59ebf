/*
 * Drives a data-browsing tab: a top bar with search, cart and customer-service icons, an image
 * banner, a three-column category grid and a horizontal strip of categories. initViews binds
 * widgets from the inherited view and creates the loading dialog. initData then fires the two
 * category requests and the banner request and prepares the customer presenter, so a tap on the
 * mail icon depends on initData having run. Replies return on this same instance:
 * setOnSuccessCallback fills the grid, OnLoadSuccess fills the strip, OnBannerLoadSuccess builds
 * the banner and OnGetSucess opens a chat.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.CourseAdapter;
import com.talverix.hyeducation.adapter.DataFragmentCategoryAdapter;
import com.talverix.hyeducation.entity.CourseCategoryBean;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.entity.DataBannerBean;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICategoryView;
import com.talverix.hyeducation.iview.IDataBannerView;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.presenter.CourseAndDataCategoryPresenter;
import com.talverix.hyeducation.presenter.DataBannerPresenter;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.ui.activity.CoursAndDataRecommendListActivity;
import com.talverix.hyeducation.ui.activity.CourseAndDataListActivity;
import com.talverix.hyeducation.ui.activity.EMChatActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.base.BaseFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.PicassoImageLoader;
import com.talverix.hyeducation.view.LoadingDialog;
import com.talverix.hyeducation.view.NoRecyclerView;
import com.hyphenate.chat.EMMessage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownLoadFragment extends BaseFragment
        implements IDataBannerView, IGetCustomerView, OnResultCallback, View.OnClickListener,
        OnNetWorkInfo, ICategoryView {

    private Banner banner;
    private NoRecyclerView mRecyclerView;
    private NoRecyclerView mrecycerViewx;
    private DataBannerBean brandBean;
    private GetCustomerPresenter customerPresenter;
    private LoadingDialog loadingDialog;
    private CourseAndDataCategoryPresenter presenter;
    /**
     * Shared by both category callbacks. Each call overwrites it and reads it only within that
     * same call, so the order in which the two replies arrive does not change either list.
     */
    private CourseCategoryBean courseCategoryBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_down_load;
    }

    @Override
    public void initViews() {
        view.findViewById(R.id.me_search_iv).setOnClickListener(this);
        view.findViewById(R.id.me_shopcart_iv).setOnClickListener(this);
        view.findViewById(R.id.me_mail_iv).setOnClickListener(this);
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new PicassoImageLoader());
        mRecyclerView = view.findViewById(R.id.mRecycerView);
        mrecycerViewx = view.findViewById(R.id.mrecycerViewx);
        // Three columns for the category grid; for example, eight categories take three rows of 3,
        // 3 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // The second list scrolls sideways instead of stacking.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrecycerViewx.setLayoutManager(layoutManager);
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
    }

    @Override
    public void initData() {
        // The fragment is the view, result callback and network callback for both list presenters.
        presenter = new CourseAndDataCategoryPresenter(this, this, this, activity);
        presenter.DataCategoryTop();
        presenter.DataCategory();
        DataBannerPresenter dataBannerPresenter = new DataBannerPresenter(this, this, this, activity);
        dataBannerPresenter.BannerData();
        // No request is made here; getCustomer runs only from the mail-icon click.
        customerPresenter = new GetCustomerPresenter(activity, this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.me_search_iv:
                startActivity(new Intent(activity, SearchListActivity.class));
                break;
            case R.id.me_mail_iv:
                //客服服务mail
                loadingDialog.setMessage("正在连线客服MM");
                loadingDialog.show();
                customerPresenter.getCustomer();
                break;
            case R.id.me_shopcart_iv:
                //购物车
                boolean toLogin = LoginUtils.ToLogin(activity);
                if (!toLogin) {
                    startActivity(new Intent(activity, ShopCartActivity.class));
                }
                break;
        }
    }

    //课程分类
    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("资料分类列表" + resultjson);
        courseCategoryBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, CourseCategoryBean.class);
        // A status other than 200 shows the server's msg and leaves the grid without an adapter.
        if (courseCategoryBean.getStatus() == 200) {
            CourseAdapter adapter = new CourseAdapter(activity, new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(Object object) {
                    // The adapter hands back a HashMap<String, String>. Its categoryId and
                    // categoryName entries are copied into a Bundle under "id" and "categoryname",
                    // which travels as the "bundleid" extra together with "fragment" set to 2.
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map.get("categoryId"));
                    bundle.putString("categoryname", map.get("categoryName"));
                    Intent intent = new Intent(activity, CourseAndDataListActivity.class);
                    intent.putExtra("bundleid", bundle);
                    intent.putExtra("fragment", 2);
                    startActivity(intent);
                }
            }, courseCategoryBean.getData());
            mRecyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(activity, courseCategoryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Errors are only logged; no toast is shown.
        LogHelper.trace("课程分类错误" + resulterro);
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    //客服
    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据" + result);
        CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        // Dismissed before the status check, so the dialog closes whether or not the status is
        // 200.
        loadingDialog.dismiss();
        if (customerBean.getStatus() == 200) {
            //// 客服 id。发起会话
            String userid = customerBean.getData().getUsername();
            Intent intent = new Intent(activity, EMChatActivity.class);
            // userId：要跟谁聊天
            intent.putExtra("userId", userid);
            // chatType：单聊或者群聊
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            startActivity(intent);
        } else {
            Toast.makeText(activity, customerBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    //四大分类
    @Override
    public void OnLoadSuccess(String result) {
        LogHelper.trace("四大分类" + result);
        courseCategoryBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseCategoryBean.class);
        if (courseCategoryBean.getStatus() == 200) {
            // Same click handling as the grid, so a category tapped in either list leads to the
            // same list screen.
            DataFragmentCategoryAdapter adapter = new DataFragmentCategoryAdapter(activity, new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(Object object) {
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map.get("categoryId"));
                    bundle.putString("categoryname", map.get("categoryName"));
                    Intent intent = new Intent(activity, CourseAndDataListActivity.class);
                    intent.putExtra("bundleid", bundle);
                    intent.putExtra("fragment", 2);
                    startActivity(intent);
                }
            }, courseCategoryBean.getData());
            mrecycerViewx.setAdapter(adapter);
        } else {
            Toast.makeText(activity, courseCategoryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so any reply delivered here is dropped.
     */
    @Override
    public void OnLoadSuccessTwo(String result) {

    }

    @Override
    public void OnLoadSuccessThree(String result) {

    }

    //轮播
    @Override
    public void OnBannerLoadSuccess(String resultJson) {
        LogHelper.trace("轮播" + resultJson);
        brandBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultJson, DataBannerBean.class);
        // A non-200 status shows msg and leaves the banner unbuilt; only status 200 reaches
        // BuildBrand.
        if (brandBean.getStatus() != 200) {
            Toast.makeText(activity, brandBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            BuildBrand();
        }
    }

    /**
     * Collects each banner entry's pic URL in the order the server sent them; for example, three
     * entries give a three-image list in that order.
     */
    public void BuildBrand() {
        List<String> imageurl = new ArrayList<>();
        int size = brandBean.getData().size();
        for (int i = 0; i < size; i++) {
            imageurl.add(brandBean.getData().get(i).getPic());
        }
        banner.setImages(imageurl);
        banner.setBannerStyle(1);
        // The click ignores position, so every slide opens CoursAndDataRecommendListActivity with
        // type "4" in the "typebundle" extra and "fragment" set to 2.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(activity, CoursAndDataRecommendListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "4");
                intent.putExtra("typebundle", bundle);
                intent.putExtra("fragment", 2);
                startActivity(intent);
            }
        });
        // start is called last, after images, style and listener are in place.
        banner.start();
    }
}
