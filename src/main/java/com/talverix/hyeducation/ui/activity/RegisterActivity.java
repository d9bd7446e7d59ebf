/*
 * Collects a phone number, an SMS code and a password to create an account, and calls
 * RegisterPresenter to request the code and to register. Button clicks validate the input locally
 * before each presenter call. setOnSuccessCallback parses its reply as an SMS result and onSuccess
 * parses its reply as a registration result; each uses Gson and checks for status 200. A 60-second
 * CountDownTimer keeps the code button disabled between requests.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.RegisterSmsBean;
import com.talverix.hyeducation.entity.RegisterTokenBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IRegisterView;
import com.talverix.hyeducation.presenter.RegisterPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.RegexUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

//注册界面
public class RegisterActivity extends BaseActivity implements IRegisterView, OnResultCallback, OnNetWorkInfo {
    /**
     * username holds the phone number, not a name.
     */
    private EditText username, password, identify;
    private ImageView password_visible;
    private AppCompatButton register_sendsms;
    private RegisterPresenter presenter;
    /**
     * From the "register" extra, default 0. A value of 1 means leaving this screen opens
     * LoginActivity; any other value just finishes back to the caller.
     */
    private int register;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        MyApplicatioin.getApplicationInstance().addActivity(this);
        register = getIntent().getIntExtra("register",0);//0否  1是
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        identify = (EditText) findViewById(R.id.identify);
        password_visible = (ImageView) findViewById(R.id.password_visible);
        password_visible.setOnClickListener(this);
        register_sendsms = (AppCompatButton) findViewById(R.id.register_sendsms);
        register_sendsms.setOnClickListener(this);
        findViewById(R.id.btn_register_now).setOnClickListener(this);
        findViewById(R.id.tologin).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The activity fills every constructor slot, so the presenter reaches the form getters and
        // all callbacks through this one object.
        presenter = new RegisterPresenter(this,this,this,this);
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected String getMidTitle() {
        return null;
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
        return false;
    }

    @Override
    protected boolean isShowlefticon() {
        return false;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.password_visible://显示密码
                int inputType = password.getInputType();
                // Each tap switches between masked and visible.
                if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    // The text class is combined with the password variation so the field masks
                    // its text again.
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.register_sendsms://获取验证码
                // The phone checks run before the button is disabled, so a rejected number leaves
                // the button usable.
                if (StringUtils.isEmpty(username.getText().toString())) {
                    ShowToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(username.getText().toString())) {
                    ShowToast("请输入正确的手机号格式");
                    return;
                }
                // Disabled before the request so repeated taps cannot start several countdowns;
                // only the timer's onFinish enables it again.
                register_sendsms.setEnabled(false);
                timer.start();//倒计时
                presenter.RegisterSendSMS();
                break;
            case R.id.btn_register_now://立即注册
                if (StringUtils.isEmpty(username.getText().toString())) {
                    ShowToast("请输入手机号");
                    return;
                }
                if (!RegexUtils.isMobilePhoneNumber(username.getText().toString())) {
                    ShowToast("请输入正确的手机号格式");
                    return;
                }
                // Only checks that a code was typed; whether it is accepted is decided by the
                // reply handled in onSuccess.
                if (StringUtils.isEmpty(identify.getText().toString())) {
                    ShowToast("验证码还没有获取~");
                    return;
                }
                if (StringUtils.isEmpty(password.getText().toString())) {
                    ShowToast("密码不能为空~");
                    return;
                }
                // Length is counted in chars: 5 characters are rejected and 6 pass.
                if (password.getText().toString().length()<6){
                    ShowToast("密码格式不正确（密码长度必须大于6位）");
                    return;
                }
                presenter.RegisterNow();
                break;
            case R.id.tologin:
                if(register==1) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        // IRegisterView getter; returns the raw field text, untrimmed, so surrounding spaces are
        // passed on.
        return username.getText().toString();
    }

    @Override
    public String getPassWord() {
        return password.getText().toString();
    }

    @Override
    public String getIdentifyCode() {
        return identify.getText().toString();
    }

    @Override
    public void onSuccess(String result) {
        LogHelper.trace("注册信息" + result);
        RegisterTokenBean registerTokenBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, RegisterTokenBean.class);
        // Status 200 means registered; any other status shows the reply's own msg text.
        if (registerTokenBean.getStatus() == 200) {
            ShowToast("注册成功！");
            // Same exit rule as the "tologin" link.
            if(register==1) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }else{
                finish();
            }
        } else {
            ShowToast(registerTokenBean.getMsg());
        }
    }

    @Override
    public void onErro(String result) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("发送验证码" + resultjson);
        RegisterSmsBean registerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, RegisterSmsBean.class);
        if (registerBean.getStatus() == 200) {
            // Status 200 alone is not enough: the data result must also be 1 for the code to count
            // as sent.
            if (registerBean.getData().getResult() == 1) {
                ShowToast("验证码发送成功,请注意查收!");
            } else {
                ShowToast("验证码发送失败");
            }
        } else {
            ShowToast(registerBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {

    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }
    /**
     * Counts down 60 s in 1 s steps. onTick shows whole seconds left; for example, 42500 ms
     * remaining displays "42秒".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            register_sendsms.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Runs once the 60 s are over and re-enables the button that onClick disabled.
            register_sendsms.setEnabled(true);
            register_sendsms.setText("重新获取");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
