/*
 * Second step of password recovery. The number comes from the "phone" extra and is shown in a
 * disabled field. The code button checks the number, disables itself, starts a 60-second countdown
 * and asks the shared presenter for an SMS code. The submit button checks the number, code and
 * password before asking the presenter for a reset. setOnSuccessCallback handles replies parsed as
 * SMS results, and onSuccess handles those parsed as reset results. A successful reset finishes
 * this page and broadcasts "closeactivity" so the first page closes too.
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
import com.talverix.hyeducation.entity.RegisterSmsBean;
import com.talverix.hyeducation.entity.ResetPwdSuccessBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IForgetPwdSecondView;
import com.talverix.hyeducation.presenter.ForgetPwdPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.RegexUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 找回密码第二页
 * Second step of password recovery: it requests an SMS code, then resets the password for the
 * number checked on the first page.
 */
public class GetPassWordActivity extends BaseActivity implements IForgetPwdSecondView, OnResultCallback, OnNetWorkInfo {
    /**
     * Phone field. It holds the number passed in and is disabled so it cannot be edited here.
     */
    private EditText forget_phone_number;
    /**
     * The SMS code typed by the user, returned by getIdentifyCode.
     */
    private EditText forget_getidentify;
    /**
     * The new password, returned by getPassWord; its input type is switched by the visibility
     * icon.
     */
    private EditText forget_setpwd;
    private String phone;
    /**
     * The code button. The countdown writes the remaining seconds into it and re-enables it when
     * it finishes.
     */
    private AppCompatButton forget_btn_getidentify;
    private AppCompatButton forget_btn_getsuccess;
    private ImageView password_visible;
    /**
     * Created once in initData and reused for both the code request and the reset request.
     */
    private ForgetPwdPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_pass_word;
    }

    @Override
    protected void initViews() {
        forget_phone_number = (EditText) findViewById(R.id.forget_phone_nuber);
        forget_getidentify = (EditText) findViewById(R.id.forget_getidentify);
        forget_setpwd = (EditText) findViewById(R.id.forget_setpwd);
        password_visible = (ImageView) findViewById(R.id.password_visible);
        password_visible.setOnClickListener(this);

        forget_btn_getidentify = (AppCompatButton) findViewById(R.id.forget_btn_getidentify);
        forget_btn_getsuccess = (AppCompatButton) findViewById(R.id.forget_btn_getsuccess);
        forget_btn_getidentify.setOnClickListener(this);
        forget_btn_getsuccess.setOnClickListener(this);

        // Disabling the field keeps the number fixed to the one checked on the first page.
        forget_phone_number.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Expects the launcher to supply extras containing "phone", as ForgetPwdActivity does.
        phone = getIntent().getExtras().getString("phone");
        forget_phone_number.setText(phone);
        presenter = new ForgetPwdPresenter(this,this,this,this);
    }

    @Override
    protected void buildData() {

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
        switch (v.getId()){
            case R.id.forget_btn_getidentify:
                if (StringUtils.isEmpty(forget_phone_number.getText().toString())) {
                    ShowToast("请输入手机号");
                } else if (!RegexUtils.isMobilePhoneNumber(forget_phone_number.getText().toString())) {
                    ShowToast("请输入正确的手机号格式");
                } else {
                    // The button is disabled before the countdown starts, so a second tap cannot
                    // send another code during the 60 seconds; onFinish re-enables it.
                    forget_btn_getidentify.setEnabled(false);
                    timer.start();
                    presenter.getIdentifyCode();
                }
                break;
            case R.id.password_visible:
                // Toggles between visible and masked text. Any type other than the visible one,
                // including the one set in the layout, becomes visible on the first tap.
                int inputType = forget_setpwd.getInputType();
                if(inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                    forget_setpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    forget_setpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.forget_btn_getsuccess:
                // The checks run in order: number present, number format, code present, password
                // present, then length. Only input that passes all five is sent.
                if (StringUtils.isEmpty(forget_phone_number.getText().toString())) {
                    ShowToast("请输入手机号");
                } else if (!RegexUtils.isMobilePhoneNumber(forget_phone_number.getText().toString())) {
                    ShowToast("请输入正确的手机号格式");
                }else if(StringUtils.isEmpty(forget_getidentify.getText().toString())){
                    ShowToast("验证码还没有获取~");
                }else if(StringUtils.isEmpty(forget_setpwd.getText().toString())){
                    ShowToast("密码不能为空~");
                }else if(forget_setpwd.getText().toString().length()<6){
                    ShowToast("密码格式不正确（密码长度必须大于6位）");
                }else{
                    // The presenter reads the number, code and password back through the three
                    // getters.
                    presenter.resetPwd();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        return forget_phone_number.getText().toString();
    }

    @Override
    public String getPassWord() {
        return forget_setpwd.getText().toString();
    }

    @Override
    public String getIdentifyCode() {
        return forget_getidentify.getText().toString();
    }

    @Override
    public void onSuccess(String result) {
        LogHelper.trace("重置密码" + result);
        ResetPwdSuccessBean resetPwdBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result,
                ResetPwdSuccessBean.class);
        // A non-200 status toasts the server message; with status 200, only result 1 counts as
        // success.
        if (resetPwdBean.getStatus() == 200) {
            if (resetPwdBean.getData().getResult() == 1) {
                ShowToast("密码重置成功！");
                // The page finishes and then broadcasts "closeactivity", which ForgetPwdActivity's
                // receiver uses to finish itself as well.
                finish();
                Intent intent = new Intent();
                intent.setAction("closeactivity");
                sendBroadcast(intent);
            } else {
                ShowToast("密码重置失败,请稍后再试！");
            }
        } else {
            ShowToast(resetPwdBean.getMsg());
        }

    }

    @Override
    public void onErro(String result) {

    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        // Reply to the code request. Status 200 with result 1 means the SMS was sent.
        RegisterSmsBean registerSmsBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson,
                RegisterSmsBean.class);
        if(registerSmsBean.getStatus() == 200 ){
            if(registerSmsBean.getData().getResult() ==1){
                ShowToast("验证码发送成功,请注意查收!");
            }else{
                ShowToast("验证码发送失败");
            }
        }else{
            ShowToast(registerSmsBean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {

    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. Integer division gives whole seconds, so 59500 ms
     * remaining shows "59秒".
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            forget_btn_getidentify.setText(millisUntilFinished / 1000 + "秒");
        }

        public void onFinish() {
            forget_btn_getidentify.setEnabled(true);// 按钮重新设置可点击true
            forget_btn_getidentify.setText("重新获取");
        }
    };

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
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish from writing to this page's button after it is
        // gone.
        timer.cancel();//离开页面时停止倒计时
    }
}
