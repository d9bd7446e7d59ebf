/*
 * Shows the course tab: three category lists plus header buttons for search, shopping cart and
 * customer-service chat. initData hands the fragment itself to CourseAndDataCategoryPresenter and
 * starts three category queries. Each result reaches OnLoadSuccess, OnLoadSuccessTwo or
 * OnLoadSuccessThree, which parse a CourseCategoryBean and, on status 200, bind it to one of the
 * three lists; any other status shows the server message. Tapping a category opens
 * CourseAndDataListActivity. The mail button shows loadingDialog and asks GetCustomerPresenter for
 * an agent, and OnGetSucess closes the dialog and opens a chat with the returned username.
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
import com.talverix.hyeducation.adapter.CourseFragmentCategoryAdapter;
import com.talverix.hyeducation.entity.CourseCategoryBean;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.impl.OnItemClickListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICategoryView;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.presenter.CourseAndDataCategoryPresenter;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.ui.activity.CourseAndDataListActivity;
import com.talverix.hyeducation.ui.activity.EMChatActivity;
import com.talverix.hyeducation.ui.activity.SearchListActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.base.BaseFragment;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.talverix.hyeducation.view.NoRecyclerView;
import com.hyphenate.chat.EMMessage;

import java.util.HashMap;

/**
 * 课程列表分类
 */

public class CourseFragment extends BaseFragment implements IGetCustomerView, OnResultCallback, View.OnClickListener, ICategoryView, OnNetWorkInfo {
    private NoRecyclerView mrecycerViewx;//固定定数
    private NoRecyclerView mRecycerViewTwo;//固定分类数
    private NoRecyclerView mRecyclerView;//分类信息
    private CourseAndDataCategoryPresenter presenter;
    /**
     * Shared by the three load callbacks and overwritten by each one, so it holds whichever
     * category response was parsed last.
     */
    private CourseCategoryBean courseCategoryBean;
    /**
     * Built once in initViews and reused on every mail click; OnGetSucess dismisses it.
     */
    private LoadingDialog loadingDialog;
    private GetCustomerPresenter customerPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initViews() {
        view.findViewById(R.id.me_search_iv).setOnClickListener(this);
        view.findViewById(R.id.me_shopcart_iv).setOnClickListener(this);
        view.findViewById(R.id.me_mail_iv).setOnClickListener(this);
        mrecycerViewx = view.findViewById(R.id.mrecycerViewx);
        mRecycerViewTwo = view.findViewById(R.id.mRecycerViewTwo);
        mRecyclerView = view.findViewById(R.id.mRecycerView);

        // Horizontal single-row list for the first category response, bound in OnLoadSuccess.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);//分类
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrecycerViewx.setLayoutManager(layoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);//表格一行三个
        // A second GridLayoutManager is needed because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        GridLayoutManager gridLayoutManagerTwo = new GridLayoutManager(activity, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecycerViewTwo.setLayoutManager(gridLayoutManagerTwo);
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
    }

    @Override
    public void initData() {
        // The fragment is passed three times, so the interfaces it implements receive the
        // presenter's results; the three calls then start one category query each.
        presenter = new CourseAndDataCategoryPresenter(this, this, this, activity);
        presenter.CategoryOne();
        presenter.CategoryTwo();
        presenter.CategoryThree();

        // Created here but used only when the mail button is tapped.
        customerPresenter = new GetCustomerPresenter(activity, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_search_iv:
                startActivity(new Intent(activity, SearchListActivity.class));
                break;
            case R.id.me_mail_iv:
                // The message stays up until OnGetSucess runs.
                loadingDialog.setMessage("正在连线客服MM");
                loadingDialog.show();
                customerPresenter.getCustomer();
                break;
            case R.id.me_shopcart_iv:
                // The cart opens only when LoginUtils.ToLogin returns false.
                boolean toLogin = LoginUtils.ToLogin(activity);
                if (!toLogin) {
                    startActivity(new Intent(activity, ShopCartActivity.class));
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {

    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Only logs, so a failed request leaves that list without an adapter.
        LogHelper.trace("课程分类错误" + resulterro);
    }

    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据" + result);
        // The dialog is dismissed before the status check, so it closes whether the lookup
        // succeeds or not.
        CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        loadingDialog.dismiss();
        if (customerBean.getStatus() == 200) {
            // The agent's username becomes the chat peer, sent to EMChatActivity as "userId" along
            // with ChatType.Chat for a one-to-one conversation.
            String userid = customerBean.getData().getUsername();
            Intent intent = new Intent(activity, EMChatActivity.class);
            intent.putExtra("userId", userid);
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            startActivity(intent);
        } else {
            // On a non-200 status the user sees the server's msg text and no chat opens.
            Toast.makeText(activity, customerBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void OnLoadSuccess(String result) {
        LogHelper.trace("四大分类" + result);
        //分类查询一级
        courseCategoryBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseCategoryBean.class);
        if (courseCategoryBean.getStatus() == 200) {
            // The click listener receives an Object cast to a HashMap whose "categoryId" and
            // "categoryName" values go into a Bundle under "id" and "categoryname". That Bundle
            // travels as the "bundleid" extra, with "fragment" set to 1, and all three lists send
            // these same extras.
            CourseFragmentCategoryAdapter adapter = new CourseFragmentCategoryAdapter(activity, new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(Object object) {
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map.get("categoryId"));
                    bundle.putString("categoryname", map.get("categoryName"));
                    Intent intent = new Intent(activity, CourseAndDataListActivity.class);
                    intent.putExtra("bundleid", bundle);
                    intent.putExtra("fragment", 1);
                    startActivity(intent);
                }
            }, courseCategoryBean.getData());
            // Feeds the horizontal list set up in initViews.
            mrecycerViewx.setAdapter(adapter);
        } else {
            Toast.makeText(activity, courseCategoryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void OnLoadSuccessTwo(String result) {
        // Differs from OnLoadSuccess in using CourseAdapter, logging nothing and filling the
        // second three-column grid.
        courseCategoryBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseCategoryBean.class);
        if (courseCategoryBean.getStatus() == 200) {
            CourseAdapter adapter = new CourseAdapter(activity, new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(Object object) {
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map.get("categoryId"));
                    bundle.putString("categoryname", map.get("categoryName"));
                    Intent intent = new Intent(activity, CourseAndDataListActivity.class);
                    intent.putExtra("bundleid", bundle);
                    intent.putExtra("fragment", 1);
                    startActivity(intent);
                }
            }, courseCategoryBean.getData());
            // mRecycerViewTwo uses its own three-column GridLayoutManager.
            mRecycerViewTwo.setAdapter(adapter);
        } else {
            Toast.makeText(activity, courseCategoryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnLoadSuccessThree(String result) {
        LogHelper.trace("课程分类" + result);
        courseCategoryBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CourseCategoryBean.class);
        if (courseCategoryBean.getStatus() == 200) {
            // Same adapter type and click extras as OnLoadSuccessTwo, but bound to the bottom
            // grid.
            CourseAdapter adapter = new CourseAdapter(activity, new OnItemClickListener() {
                @Override
                public void setOnItemClickListener(Object object) {
                    HashMap<String, String> map = (HashMap<String, String>) object;
                    Bundle bundle = new Bundle();
                    bundle.putString("id", map.get("categoryId"));
                    bundle.putString("categoryname", map.get("categoryName"));
                    Intent intent = new Intent(activity, CourseAndDataListActivity.class);
                    intent.putExtra("bundleid", bundle);
                    intent.putExtra("fragment", 1);
                    startActivity(intent);
                }
            }, courseCategoryBean.getData());
            mRecyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(activity, courseCategoryBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

}
