/*
 * Screen for posting a question. The user types text and taps the title bar's right text, which
 * sends it through QuestionPresenter along with the stored token and an id from the launch intent.
 * A reply with status 200 and data 1 closes the keyboard and the screen; other replies show the
 * server message, and errors are only logged.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.QuestionBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IQuestionView;
import com.talverix.hyeducation.presenter.QuestionPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.KeyBoardUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * The overridden hooks give BaseActivity the layout, views, data and title bar settings; the class
 * also serves QuestionPresenter as view and callback.
 */
public class DataAskActivity extends BaseActivity implements OnResultCallback, OnNetWorkInfo, IQuestionView {

    private EditText content;
    /**
     * id and token start empty and are filled in initData; id is null if the launch intent has no
     * "id" extra.
     */
    private String id = "";
    private String token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    protected void initViews() {
        // The right title text works as the publish button, and its clicks reach onClick below.
        findViewById(R.id.activity_titlebar_right_text).setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        token = PreferencesUtils.getString(this, "Token");
        id = intent.getStringExtra("id");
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
        return "提问";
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
        return "发布";
    }

    @Override
    public String getQuestionId() {
        return id;
    }

    @Override
    public String getType() {
        // The question type is always sent empty.
        return "";
    }

    @Override
    public String getContent() {
        // The text is trimmed, so input of only whitespace is sent as an empty string.
        return content.getText().toString().trim();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("提问:" + resultjson);
        QuestionBean questionBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, QuestionBean.class);
        if (questionBean.getStatus() == 200) {
            // Success needs status 200 and data 1; the keyboard is closed before finish so it does
            // not stay open.
            if (questionBean.getData() == 1) {
                ShowToast("发布成功!");
                KeyBoardUtils.closeKeybord(content, this);
                finish();
            } else {
                ShowToast("发布失败" + questionBean.getMsg());
            }
        } else {
            ShowToast(questionBean.getMsg());
        }
    }


    @Override
    public void setOnErroCallback(String resulterro) {
        // Errors are only logged and the user sees no message.
        LogHelper.trace("提问错误:" + resulterro);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so BaseActivity's own click handling still applies.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_titlebar_right_text:
                /**
                 * 发布提问
                 */
                QuestionPresenter presenter = new QuestionPresenter(this, this, this, this);
                presenter.publishDataQuestion();
                break;
        }
    }
}
