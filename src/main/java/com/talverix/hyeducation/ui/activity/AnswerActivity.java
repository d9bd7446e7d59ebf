/*
 * Posts the user's answer to a question whose id comes from the launching intent. initData reads
 * the saved "Token" preference and the id. Tapping the title bar's "发布" text builds an
 * AnswerPresenter and calls publishAnswer, and this activity supplies the id, text and token
 * through its IAnswerView getters. The JSON reply is parsed into AnswerBean in
 * setOnSuccessCallback, and the screen closes only when status is 200 and data is 1.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.AnswerBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IAnswerView;
import com.talverix.hyeducation.presenter.AnswerPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.KeyBoardUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 回答
 */
public class AnswerActivity extends BaseActivity implements OnResultCallback,OnNetWorkInfo,IAnswerView {

    /**
     * Starts as an empty string, but initData replaces it with null if the intent has no "id"
     * extra.
     */
    private String id = "";
    private EditText content;
    private String token = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.activity_titlebar_right_text).setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);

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
    protected void initData() {
        Intent intent = getIntent();
        token= PreferencesUtils.getString(this,"Token");
        id = intent.getStringExtra("id");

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
        return "我要回答";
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
    public String getAnswerId() {
        return id;
    }

    @Override
    public String getContent() {
        // Read from the text box on each call and trimmed, so input made only of spaces gives an
        // empty string.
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
        LogHelper.trace("回答问题:"+resultjson);
        AnswerBean answerBean= GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,AnswerBean.class);
        // There are three outcomes. Status 200 with data 1 closes the keyboard and the screen.
        // Status 200 with other data shows "发布失败" followed by the server msg. Any other status
        // shows only the server msg.
        if(answerBean.getStatus()==200){
            if(answerBean.getData()==1){
                ShowToast("发布成功!");
                KeyBoardUtils.closeKeybord(content,this);
                finish();
            }else {
                ShowToast("发布失败"+answerBean.getMsg());
            }

        }else {
            ShowToast(answerBean.getMsg());
        }

    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Errors reaching this callback are only logged. The user sees no message and the screen
        // stays open.
        LogHelper.trace("提问错误:"+resulterro);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_titlebar_right_text:
                // A new presenter is built on each tap. This activity fills all four arguments
                // because it implements OnResultCallback, OnNetWorkInfo and IAnswerView.
                AnswerPresenter presenter=new AnswerPresenter(this,this,this,
                        this);
                presenter.publishAnswer();
                break;
        }
    }
}
