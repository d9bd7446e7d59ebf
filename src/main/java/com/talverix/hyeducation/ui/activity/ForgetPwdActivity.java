/*
 * First step of password recovery: it checks the typed phone number locally, then asks the server
 * whether that number is registered. A registered number opens GetPassWordActivity, with the
 * number in a Bundle under "phone". The page also listens for a "closeactivity" broadcast and
 * finishes itself when it arrives, so a later step can close it once the password has been reset.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.ForgetPwdFirstBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IForgetPwd;
import com.talverix.hyeducation.presenter.ForgetPwdFirstPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.RegexUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 忘记密码首页
 */
public class ForgetPwdActivity extends BaseActivity implements IForgetPwd, OnNetWorkInfo, OnResultCallback {
    /**
     * Source of the phone number, read both by getPhone for the presenter and when opening the
     * next page.
     */
    private EditText forget_pwd_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews() {
        forget_pwd_phone = (EditText) findViewById(R.id.forget_pwd_phone);
        // The next-step button is routed to this activity's onClick.
        findViewById(R.id.forget_btn_nextstep).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected String getMidTitle() {
        return "找回密码";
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forget_btn_nextstep:
                // The checks run in order: empty first, then format, and only a number that passes
                // both reaches the server. Each valid tap builds a new presenter.
                if (StringUtils.isEmpty(forget_pwd_phone.getText().toString())) {
                    ShowToast("请输入手机号");
                } else if (!RegexUtils.isMobilePhoneNumber(forget_pwd_phone.getText().toString())) {
                    ShowToast("请输入正确的手机号");
                } else {
                    ForgetPwdFirstPresenter presenter = new ForgetPwdFirstPresenter(this, this, this, this);
                    presenter.checkPhone();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhone() {
        // Read live from the field when the presenter asks, so it reflects whatever is typed at
        // that moment.
        return forget_pwd_phone.getText().toString();
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("检查手机号码" + resultjson);
        ForgetPwdFirstBean forgetPwdFirstBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,
                ForgetPwdFirstBean.class);
        // A non-200 status skips the result check and toasts the server message.
        if (forgetPwdFirstBean.getStatus() == 200) {
            // Result 0 means the number is not registered and 1 means it is. Any other value does
            // nothing.
            if (forgetPwdFirstBean.getData().getResult() == 0) {
                ShowToast("该手机号没有注册!");
            } else if (forgetPwdFirstBean.getData().getResult() == 1) {
                Bundle bundle = new Bundle();
                // The number is read from the field again when the reply arrives and handed to the
                // next page.
                bundle.putString("phone", forget_pwd_phone.getText().toString());
                startActivity(GetPassWordActivity.class, false, bundle);
            }
        } else {
            ShowToast(forgetPwdFirstBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Failures are only logged and the user gets no message.
        LogHelper.trace("检查手机号码" + resulterro);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
        // The receiver is registered on each resume for the "closeactivity" action, which
        // GetPassWordActivity sends after a successful reset.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeactivity");
        registerReceiver(closeReceiver, intentFilter);

    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "closeactivity" action finishes this page.
            if ("closeactivity".equals(action)) {
                finish();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            // Removes the receiver registered in onResume when the page is destroyed.
            unregisterReceiver(closeReceiver);
        }
    }
}
