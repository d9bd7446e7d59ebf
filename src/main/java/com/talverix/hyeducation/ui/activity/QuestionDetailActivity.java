/*
 * Shows one question and a paged list of its answers. QuestionDetailPresenter gets this activity
 * as its callback target and reads the question id and page number back through getters. A first
 * load or resume reports through setOnSuccessCallback, pull-to-refresh through RefreshSuccess,
 * paging through LoadMoreSuccess and failures through setOnErroCallback. pageNo is a decimal
 * string: it goes up before a load-more request and back down when that request fails. Each
 * successful first load or refresh replaces the answer list and fills the header from the question
 * part of the same response.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.QuestionDetailAdapter;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.QuestionDetailBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.iQuestionDetailView;
import com.talverix.hyeducation.presenter.QuestionDetailPresenter;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.view.ItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 问题详情
 */

public class QuestionDetailActivity extends AppCompatActivity implements OnResultCallback,OnNetWorkInfo,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,iQuestionDetailView{

    private RecyclerView mRecycerView;
    private SwipeRefreshLayout swipeLayout;
    private QuestionDetailAdapter detailAdapter;
    /**
     * Set from the "id" extra and read by the presenter through getQuestionId. It is null if the
     * extra is absent.
     */
    private String QuestionId="";
    /**
     * Page counter kept as a decimal string. "1" means the first page, and each successful
     * load-more leaves it at the last page received.
     */
    private String pageNo="1";
    private QuestionDetailPresenter presenter;
    private TextView questiondescription;
    private TextView questionauthor;
    private TextView questiontime;
    /**
     * The last parsed response. BuildData reads its question part, so it must hold a status-200
     * result when BuildData runs.
     */
    private QuestionDetailBean questionDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        initViews();
        initDatas();
    }

    private void initDatas() {
        // The same activity fills all four roles, so every callback and getter below lands here.
        presenter=new QuestionDetailPresenter(this,this,this,this);
        presenter.QuestionDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        pageNo="1";
        // Each resume resets to page 1 and builds a new presenter that reloads the question.
        // setOnSuccessCallback then replaces the list.
        initDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        Intent intent=getIntent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.answer_btn).setOnClickListener(this);
        questiondescription= (TextView) findViewById(R.id.questiondescription);
        questionauthor = (TextView) findViewById(R.id.questionauthor);
        questiontime = (TextView) findViewById(R.id.questiontime);
        mRecycerView= (RecyclerView) findViewById(R.id.mRecycerView);
        swipeLayout= (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mRecycerView.addItemDecoration(new ItemDecoration(this,ItemDecoration.VERTICAL));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecycerView.setLayoutManager(new LinearLayoutManager(this));
        QuestionId=intent.getStringExtra("id");
        detailAdapter=new QuestionDetailAdapter(R.layout.question_detail_item);
        // The adapter is configured here but attached to the RecyclerView only when the first
        // successful response arrives.
        detailAdapter.openLoadAnimation(AppConstants.LoadAnimationId);
        detailAdapter.setOnLoadMoreListener(this, mRecycerView);
        detailAdapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
            case R.id.answer_btn:
                // AnswerActivity opens only when LoginUtils.ToLogin returns false, and it gets the
                // same question id.
                boolean toLogin = LoginUtils.ToLogin(this);
                if (!toLogin){
                    Intent intent=new Intent(this, AnswerActivity.class);
                    intent.putExtra("id",QuestionId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Going back to page 1 keeps later load-more requests counting from the start of the
        // refreshed list.
        pageNo="1";
        presenter.RefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request so the presenter reads the next page, for example "2"
        // becomes "3".
        this.pageNo=String.valueOf(Integer.valueOf(pageNo) + 1);
        presenter.LoadMoreData();
    }


    @Override
    public String getQuestionId() {
        return QuestionId;
    }

    @Override
    public String getPageNo() {
        return pageNo;
    }

    @Override
    public void LoadMoreSuccess(String result) {
        LogHelper.trace("问题详情加载"+result);
        questionDetailBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result,QuestionDetailBean.class);
        if (questionDetailBean.getStatus()==200){
            // An empty answer list means no more pages, so paging stops without adding anything.
            if (questionDetailBean.getData().getAnswer().size()<=0){
                detailAdapter.loadMoreEnd();
            }else {
                detailAdapter.addData(questionDetailBean.getData().getAnswer());
                detailAdapter.loadMoreComplete();
                // Turns load-more off when the items do not fill the RecyclerView.
                detailAdapter.disableLoadMoreIfNotFullPage(mRecycerView);
            }
        }else {
            detailAdapter.loadMoreFail();
            // Rolls the page back so a retry asks for the same page, for example "3" returns to
            // "2".
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
            Toast.makeText(this,questionDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void RefreshSuccess(String result) {
        LogHelper.trace("问题详情刷新"+result);
        questionDetailBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result,QuestionDetailBean.class);
        if (questionDetailBean.getStatus()==200){
            detailAdapter.setNewData(questionDetailBean.getData().getAnswer());
            // The adapter is normally attached in setOnSuccessCallback. This branch attaches it
            // when the first load failed and a refresh is the first success.
            if (mRecycerView.getAdapter() == null) mRecycerView.setAdapter(detailAdapter);
            swipeLayout.setRefreshing(false);
            detailAdapter.disableLoadMoreIfNotFullPage(mRecycerView);
            // A refresh also re-reads the header, so changes to the question itself show up.
            BuildData();
        }else {
            swipeLayout.setRefreshing(false);
            Toast.makeText(this,questionDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("问题详情"+resultjson);
        questionDetailBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,QuestionDetailBean.class);
        if (questionDetailBean.getStatus()==200){
            detailAdapter.setNewData(questionDetailBean.getData().getAnswer());
            // The adapter is attached here, or by a refresh after a failed first load; it is set
            // after the data so the first layout shows page 1.
            mRecycerView.setAdapter(detailAdapter);
            // With fewer answers than fill the screen, load-more is turned off so it does not
            // trigger right away.
            detailAdapter.disableLoadMoreIfNotFullPage(mRecycerView);
            BuildData();
        }else {
            Toast.makeText(this,questionDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the header from questionDetailBean. The content is Base64 text decoded with NO_WRAP
     * and then turned into a String with the platform default charset, and Base64.decode throws
     * IllegalArgumentException on bad Base64.
     */
    public void BuildData() {
        questionauthor.setText("提问者:"+questionDetailBean.getData().getQuestion().getUser_nick());
        byte[] decodeContent = Base64.decode(questionDetailBean.getData().getQuestion().getContent(), Base64.NO_WRAP);
        questiondescription.setText(new String(decodeContent));
        questiontime.setText("时间:"+questionDetailBean.getData().getQuestion().getCreate_time());
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        LogHelper.trace("问题详情错误"+resulterro);
        swipeLayout.setRefreshing(false);
        // isLoading is true only while a load-more is in progress, so a failed refresh or first
        // load leaves pageNo unchanged.
        if (detailAdapter.isLoading()) {
            detailAdapter.loadMoreFail();
            // Undoes the increment from onLoadMoreRequested so the failed page is requested again.
            pageNo = String.valueOf(Integer.valueOf(pageNo) - 1);
        }
        Toast.makeText(this,resulterro,Toast.LENGTH_SHORT).show();
    }
}
