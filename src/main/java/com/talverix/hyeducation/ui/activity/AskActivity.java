/*
 * Publishes a question about an item named by the "id" and "type" extras of the launching intent.
 * initData reads those extras and the saved "Token" preference. Tapping the title bar's "发布" text
 * builds a QuestionPresenter and calls publishQuestion, and this activity supplies id, type, text
 * and token through its IQuestionView getters. setOnSuccessCallback parses the reply into
 * QuestionBean, closing the keyboard and the screen only on status 200 with data 1.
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
 * 提问
 */
public class AskActivity extends BaseActivity implements OnResultCallback, OnNetWorkInfo, IQuestionView {

    /**
     * type and id hold whatever the intent carried. initData sets each to null when its extra is
     * absent, replacing the empty-string defaults.
     */
    private String type = "";
    private String id = "";
    private EditText content;
    private String token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.activity_titlebar_right_text).setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng pairs this call with onPause to time the visit to this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The token comes from the "Token" preference each time initData runs.
        token = PreferencesUtils.getString(this, "Token");
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");

    }

    @Override
    protected void buildData() {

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
        return type;
    }

    @Override
    public String getContent() {
        // Trimmed on every read, so text made only of spaces is sent as an empty string.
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
        // Status 200 with data 1 closes the keyboard and the screen. Status 200 with other data
        // shows "发布失败" plus the server msg. Any other status shows only the server msg.
        if (questionBean.getStatus() == 200) {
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
        // Errors are only logged here. No message is shown and the screen stays open.
        LogHelper.trace("提问错误:" + resulterro);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_titlebar_right_text:
                // A new presenter is built on each tap. This activity fills all four arguments as
                // the implementer of OnResultCallback, OnNetWorkInfo and IQuestionView.
                QuestionPresenter presenter = new QuestionPresenter(this, this, this,
                        this);
                presenter.publishQuestion();
                break;
        }
    }
}
