/*
 * Sends user feedback made of a contact field and a message field. Tapping the layout's
 * sendfeedback button builds a FeedBackPresenter and calls FeedBack, and this activity supplies
 * the token, content and contact through its IFeedBackView getters. The title bar shows no
 * right-side action on this screen. The reply is parsed into FeedBackBean and reported with plain
 * Toasts, and the screen closes only on status 200 with data 1.
 */
package com.talverix.hyeducation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.FeedBackBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IFeedBackView;
import com.talverix.hyeducation.presenter.FeedBackPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

/**意见反馈
 *
 */
public class AskedActivity extends BaseActivity implements IFeedBackView,OnResultCallback,OnNetWorkInfo {


    private String token;
    private EditText contact;
    private EditText content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asked;
    }

    @Override
    protected void initViews() {
        // The token is loaded here, before the click listener is set, so it is already in place
        // when the button can first be tapped.
        token= PreferencesUtils.getString(this,"Token");
        findViewById(R.id.sendfeedback).setOnClickListener(this);
        contact = (EditText) findViewById(R.id.contact);
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void initData() {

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
        return "意见反馈";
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
        return "";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.sendfeedback:
                // A new presenter is built on each tap. This activity fills all four arguments as
                // the implementer of IFeedBackView, OnResultCallback and OnNetWorkInfo.
                FeedBackPresenter presenter=new FeedBackPresenter(this,this,
                        this,this);
                presenter.FeedBack();

                break;
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getContent() {
        // Both fields are trimmed on every read, so input made only of spaces is sent as an empty
        // string.
        return content.getText().toString().trim();
    }

    @Override
    public String getContact() {
        return contact.getText().toString().trim();
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace( "反馈问题"+resultjson);
        FeedBackBean feedBackBean=GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,FeedBackBean.class);
        // Status 200 with data 1 thanks the user and finishes. Status 200 with other data shows
        // "发送失败!". Any other status shows the server msg, and the screen stays open in both
        // failure cases.
        if(feedBackBean.getStatus()==200){
            if(feedBackBean.getData()==1){
                Toast.makeText(this, "发送成功,谢谢支持!", Toast.LENGTH_SHORT).show();
                finish();

            }else {
                Toast.makeText(this, "发送失败!", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, feedBackBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Errors reaching this callback are neither logged nor shown, and the screen stays open.
     */
    @Override
    public void setOnErroCallback(String resulterro) {

    }
}
