/*
 * Loads one exam-information article and shows it. initViews reads the article id from the
 * launching Intent's "id" extra, and initData then creates the presenter and starts the load.
 * getId exposes that id through the view interface the presenter is given. The JSON reply lands in
 * setOnSuccessCallback, which fills the title, publisher and time labels and renders the HTML body
 * in the WebView, or toasts the server message when the status is not 200.
 */
package com.talverix.hyeducation.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.ArticelDetailBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IExamArticleDetailView;
import com.talverix.hyeducation.presenter.ExamArticleDetailPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.umeng.analytics.MobclickAgent;

public class ExamArticleDetailActivity extends BaseActivity implements IExamArticleDetailView, OnResultCallback, OnNetWorkInfo
{

    /**
     * Header labels filled from the parsed article; their text is set only after a status-200
     * reply.
     */
    private TextView tile,publish,date;
    private WebView description;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_article_detail;
    }

    @Override
    protected void initViews() {
        // Stays null if the activity was started without an "id" extra, and getId then returns
        // null.
        id = getIntent().getStringExtra("id");
        tile = findViewById(R.id.tile);
        publish = findViewById(R.id.publish);
        date =  findViewById(R.id.date);
        description = findViewById(R.id.description);
    }

    @Override
    protected void initData() {
        // The activity fills all four presenter arguments, since it is the view, the result
        // callback and the network-info callback at once.
        ExamArticleDetailPresenter presenter = new ExamArticleDetailPresenter(this,this,this,this);
        presenter.ExamArticleDetail();

    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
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
        return "招考信息";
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
        return false;
    }

    @Override
    protected String getRightText() {
        return null;
    }

    /**
     * Returns the id read in initViews, so it only holds the article id once initViews has run.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("招考信息"+ resultjson);
        // The raw reply is parsed into ArticelDetailBean before any status is checked.
        ArticelDetailBean articelDetailBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,
                ArticelDetailBean.class);
        // Only status 200 fills the views; any other status shows the server's message instead.
        if(articelDetailBean.getStatus() == 200 ){
              publish.setText("发布人:"+articelDetailBean.getData().getAdmin_id());
              date.setText("时间:"+articelDetailBean.getData().getUtime());
              tile.setText(articelDetailBean.getData().getTitle());
              // The content is loaded as UTF-8 HTML with an empty base URL and an empty history
              // URL.
              description.loadDataWithBaseURL("",articelDetailBean.getData().getContent(),"text/html", "UTF-8","");
        }else{
            ShowToast(articelDetailBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {

    }

}
