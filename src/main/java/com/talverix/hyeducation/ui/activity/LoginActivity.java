package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.LoginGetInfoBean;
import com.talverix.hyeducation.entity.LoginGetTokenBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ILoginView;
import com.talverix.hyeducation.presenter.LoginPresenter;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.RegexUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, OnNetWorkInfo, ILoginView, OnResultCallback {

    private LoadingDialog loadingDialog;
    private EditText password;
    private String passwordstr;
    private String phone;
    private LoginPresenter presenter;
    private EditText username;
    private TextInputLayout usernameWrapper;
    private String Token = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        initViews();
        presenter = new LoginPresenter(this, this, this, this);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    protected void initViews() {
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
    }

    @Override
    public String getUserName() {
        phone = username.getText().toString().trim();
        return phone;
    }

    @Override
    public String getPassWord() {
        passwordstr = password.getText().toString().trim();
        return passwordstr;
    }

    @Override
    public String getToken() {
        return Token;
    }

    @Override
    public void getUserInfo(String result) {
        LogHelper.trace("用户信息" + result);
        LoginGetInfoBean loginGetInfoBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, LoginGetInfoBean.class);
        loadingDialog.dismiss();
        if (loginGetInfoBean.getStatus() == 200) {
            //保存用户信息
            PreferencesUtils.putString(this, "phone", loginGetInfoBean.getData().getPhone());
            PreferencesUtils.putString(this, "Major", loginGetInfoBean.getData().getMajor());
            PreferencesUtils.putString(this, "name", loginGetInfoBean.getData().getName());
            PreferencesUtils.putString(this, "nick", loginGetInfoBean.getData().getNick());
            PreferencesUtils.putString(this, "pic", loginGetInfoBean.getData().getPic());
            PreferencesUtils.putString(this, "address", loginGetInfoBean.getData().getAddress());
            PreferencesUtils.putString(this,"school",loginGetInfoBean.getData().getSchool());
            PreferencesUtils.putInt(this, "gender", loginGetInfoBean.getData().getGender());
            PreferencesUtils.putInt(this, "grade", loginGetInfoBean.getData().getGrade());
            PreferencesUtils.putString(this, "interest", loginGetInfoBean.getData().getInterest());
            PreferencesUtils.putInt(this, "isVip", loginGetInfoBean.getData().getIs_vip());
            PreferencesUtils.putString(this, "address_user", loginGetInfoBean.getData().getAddress_user());//收货人
            PreferencesUtils.putString(this, "address_phone", loginGetInfoBean.getData().getAddress_phone());//收货人手机号码

            if (loginGetInfoBean.getData().getis_new() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", loginGetInfoBean.getData().getPhone());
                bundle.putString("major", loginGetInfoBean.getData().getMajor());
                bundle.putString("name", loginGetInfoBean.getData().getName());
                bundle.putString("nick", loginGetInfoBean.getData().getNick());
                bundle.putString("address", loginGetInfoBean.getData().getAddress());
                bundle.putString("pic", loginGetInfoBean.getData().getPic());
                bundle.putInt("gender", loginGetInfoBean.getData().getGender());
                bundle.putString("school", loginGetInfoBean.getData().getSchool());
                bundle.putInt("grade", loginGetInfoBean.getData().getGrade());
                bundle.putString("interest", loginGetInfoBean.getData().getInterest());
                bundle.putString("address_user", loginGetInfoBean.getData().getAddress_user());//收货人
                bundle.putString("address_phone", loginGetInfoBean.getData().getAddress_phone());//收货人手机号码
                bundle.putInt("where", 1);
                startActivity(BindDataActivity.class, true, bundle);
                finish();
            } else {
                boolean finishactivity = MyApplicatioin.getApplicationInstance().getActivity(MainActivity.class);
                if (finishactivity) {
                    startActivity(MainActivity.class);
                    finish();
                } else {
                    finish();
                }
            }
            }
        else {
            ShowToast(loginGetInfoBean.getMsg());
        }
    }

    @Override
    public void getUserInfoErro(String result) {
        loadingDialog.dismiss();
        ShowToast(result);
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("登录");
        LoginGetTokenBean loginGetTokenBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, LoginGetTokenBean.class);
        if (loginGetTokenBean.getStatus() == 200) {
            Token = loginGetTokenBean.getData().getToken();
            PreferencesUtils.putString(this, "Token", Token);
            //登录账号
            ImLogin(loginGetTokenBean.getData().getEmchat_username(), loginGetTokenBean.getData().getEmchat_password());
            presenter.getLoginUserInfo();
        } else {
            loadingDialog.dismiss();
            ShowToast(loginGetTokenBean.getMsg());
        }
    }

    //IM登录
    public void ImLogin(String emchatname, String emchatpwd) {
        EMClient.getInstance().login(emchatname, emchatpwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogHelper.trace( "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogHelper.trace( "登录聊天服务器失败！");
            }
        });
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        loadingDialog.dismiss();
        ShowToast(resulterro);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //登录
                if (StringUtils.isEmpty(username.getText().toString())) {
                    ShowToast("请输入手机号");
                    return;
                } else if (!RegexUtils.isMobilePhoneNumber(username.getText().toString())) {
                    ShowToast("请输入正确的手机号");
                    return;
                } else if (StringUtils.isEmpty(password.getText().toString())) {
                    ShowToast("密码不能为空~");
                    return;
                } else if (password.getText().toString().length() < 6) {
                    ShowToast("密码格式不正确（密码长度必须大于6位）");
                    return;
                } else {
                    loadingDialog.show();
                    presenter.Login();
                }
                break;
            case R.id.btn_register:
                //注册
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("register", 2);//登录页面注册
                startActivity(registerIntent);
                break;
            case R.id.btn_forget_password:
                //忘记密码
                startActivity(ForgetPwdActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //吐司
    public void ShowToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    //跳转
    public void startActivity(Class<?> activityclass) {
        startActivity(activityclass, false, null);
    }

    //跳转
    public void startActivity(Class<?> activityclass, boolean isCloseActivity) {
        startActivity(activityclass, isCloseActivity, null);
    }

    //跳转
    public void startActivity(Class<?> clz, boolean isCloseActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {

            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (isCloseActivity) {
            finish();
        }
    }
}
