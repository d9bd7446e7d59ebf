/*
 * Drives an information tab with the same search, cart and customer-service top bar and image
 * banner as the data tab. Below them sit a vertical list holding the first page of exam articles
 * and a link to the full list. initViews binds widgets and creates both the loading dialog and the
 * article adapter. initData then asks IExamArticlePresenter for the articles and
 * DataBannerPresenter for the banner, and prepares the customer presenter. Results return through
 * ExamRefreshSuccess, OnBannerLoadSuccess and OnGetSucess on this same instance, and tapping an
 * article opens its detail screen by id.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.ExamArticelAdapter;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.entity.DataBannerBean;
import com.talverix.hyeducation.entity.ExamArticleListBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDataBannerView;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.iview.IexamArticleView;
import com.talverix.hyeducation.presenter.DataBannerPresenter;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.presenter.IExamArticlePresenter;
import com.talverix.hyeducation.ui.activity.CoursAndDataRecommendListActivity;
import com.talverix.hyeducation.ui.activity.EMChatActivity;
import com.talverix.hyeducation.ui.activity.ExamArticelActivity;
import com.talverix.hyeducation.ui.activity.ExamArticleDetailActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.base.BaseFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.PicassoImageLoader;
import com.talverix.hyeducation.view.ItemDecoration;
import com.talverix.hyeducation.view.LoadingDialog;
import com.talverix.hyeducation.view.NoRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.chat.EMMessage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment
        implements IDataBannerView, IGetCustomerView, IexamArticleView, OnResultCallback, View.OnClickListener, OnNetWorkInfo {
    private Banner banner;
    private DataBannerBean brandBean;
    private GetCustomerPresenter customerPresenter;
    private LoadingDialog loadingDialog;
    private NoRecyclerView mrecycerViewx;
    private ExamArticelAdapter examArticelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void initViews() {
        view.findViewById(R.id.me_search_iv).setOnClickListener(this);
        view.findViewById(R.id.me_shopcart_iv).setOnClickListener(this);
        view.findViewById(R.id.me_mail_iv).setOnClickListener(this);
        view.findViewById(R.id.noticeall).setOnClickListener(this);
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new PicassoImageLoader());
        mrecycerViewx = view.findViewById(R.id.mrecycerViewx);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mrecycerViewx.setLayoutManager(layoutManager);
        mrecycerViewx.addItemDecoration(new ItemDecoration(activity, ItemDecoration.VERTICAL));
        // Registered before any adapter is attached. It reads the row through the adapter handed
        // to it, so it starts working once ExamRefreshSuccess attaches examArticelAdapter.
        mrecycerViewx.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row's data element is cast to ExamArticleListBean.DataBean, and its id is
                // sent to ExamArticleDetailActivity as the "id" extra.
                ExamArticleListBean.DataBean data= (ExamArticleListBean.DataBean)adapter.getData().get(position);
                Intent articleDetailIntent = new Intent(activity, ExamArticleDetailActivity.class);
                articleDetailIntent.putExtra("id", data.getId());
                startActivity(articleDetailIntent);
            }
        });
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
        // Created here with the row layout but attached to the list only after the first page
        // arrives, so initViews must run before ExamRefreshSuccess.
        examArticelAdapter = new ExamArticelAdapter(R.layout.information_examarticel_list_item);

    }

    @Override
    public void initData() {
        IExamArticlePresenter examPresenter = new IExamArticlePresenter(this, this, this, activity);
        examPresenter.RefreshData();
        DataBannerPresenter dataBannerPresenter = new DataBannerPresenter(this, this, this, activity);
        dataBannerPresenter.BannerData();
        // No request is made here; getCustomer runs only from the mail-icon click, which therefore
        // needs initData to have run first.
        customerPresenter = new GetCustomerPresenter(activity, this);
    }


    @Override
    public void onClick(View view) {
        // Ids without a case are ignored.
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
            case R.id.noticeall:
                // Opens ExamArticelActivity with no extras.
                Intent intentexamlist = new Intent(activity, ExamArticelActivity.class);
                startActivity(intentexamlist);
                break;
        }
    }

    @Override
    public String getPageNo() {
        return "1";
    }

    @Override
    public String getSize() {
        return "10";
    }

    @Override
    public void ExamRefreshSuccess(String resultjson) {
        LogHelper.trace("招考信息" + resultjson);
        ExamArticleListBean examArticleListBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, ExamArticleListBean.class);
        // Only status 200 fills the list; any other status shows the server's msg.
        if (examArticleListBean.getStatus() == 200) {
            List<ExamArticleListBean.DataBean> examList = examArticleListBean.getData();
            // setNewData replaces the adapter's items before the adapter is attached.
            // disableLoadMoreIfNotFullPage then turns load-more off when the rows do not fill the
            // list, for example four articles on a tall screen.
            examArticelAdapter.setNewData(examList);
            mrecycerViewx.setAdapter(examArticelAdapter);
            examArticelAdapter.disableLoadMoreIfNotFullPage(mrecycerViewx);
        } else {
            Toast.makeText(activity, examArticleListBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ExamLoadMoreSuccess(String resultjson) {

    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    /**
     * The generic result callbacks are empty here; this fragment reads its replies only through
     * the article, banner and customer callbacks.
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {

    }

    @Override
    public void setOnErroCallback(String resulterro) {

    }

    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据" + result);
        CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        // Dismissed before the status check, so the dialog closes on any parsed reply.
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

    //轮播
    @Override
    public void OnBannerLoadSuccess(String resultJson) {
        LogHelper.trace("轮播" + resultJson);
        brandBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultJson, DataBannerBean.class);
        // A non-200 status shows msg and leaves the banner unbuilt.
        if (brandBean.getStatus() != 200) {
            Toast.makeText(activity, brandBean.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            BuildBrand();
        }
    }

    /**
     * Builds the banner from each entry's pic URL in the order the server sent them. Every slide
     * click opens CoursAndDataRecommendListActivity with type "4" and "fragment" set to 2,
     * whatever the position.
     */
    public void BuildBrand() {
        List<String> imageurl = new ArrayList<>();
        int size = brandBean.getData().size();
        for (int i = 0; i < size; i++) {
            imageurl.add(brandBean.getData().get(i).getPic());
        }
        banner.setImages(imageurl);
        banner.setBannerStyle(1);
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
