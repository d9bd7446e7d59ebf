/*
 * Decides the first screen after the splash image: a first launch goes to the guide, a launch with
 * no saved token goes to the main screen, and a saved token triggers a user-info request through
 * LoginPresenter. Results come back through the ILoginView and OnResultCallback methods, which
 * either cache the profile or wipe stale login data in preferences, then post a message to
 * mHandler. mHandler is the only place that navigates, always 1.5 seconds after the message is
 * posted, and every destination finishes this activity. A successful token response also logs into
 * the chat client before user info is fetched.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.LoginGetInfoBean;
import com.talverix.hyeducation.entity.LoginGetTokenBean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ILoginView;
import com.talverix.hyeducation.presenter.LoginPresenter;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.StringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

public class SplashActivity extends AppCompatActivity implements OnResultCallback, OnNetWorkInfo, ILoginView {
    private LoginPresenter presenter;
    private String token;
    private String phone, passwordstr;
    /**
     * Maps message codes to destinations: 1 and 2 both open MainActivity, 3 opens BindDataActivity
     * with the Bundle carried in msg.obj, and 4 opens the guide; any other code does nothing.
     * Returning false lets Handler.handleMessage run afterward, which is empty by default.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivity(MainActivity.class, true);
                    break;
                case 2:
                    startActivity(MainActivity.class, true);
                    break;
                case 3://跳转绑定页面
                    Bundle bundle = (Bundle) msg.obj;
                    startActivity(BindDataActivity.class, true, bundle);
                    break;
                case 4://新手引导
                    startActivity(NavigationActivity.class, true);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the splash
        // layout is drawn without the status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView view = (ImageView) findViewById(R.id.splashimage);
        // isFirst defaults to true when it was never stored. A first launch skips the token check
        // entirely and only shows the guide.
        boolean isFirst = PreferencesUtils.getBoolean(SplashActivity.this, "isFirst", true);
        if (isFirst) {
            mHandler.sendEmptyMessageDelayed(4, 1500);

        } else {
            // The presenter is created only when the guide is skipped, with this activity passed
            // for each listener role it implements.
            presenter = new LoginPresenter(SplashActivity.this, this, this, this);
            // 不保存密码：用登录时保存的 Token 取用户信息
            token = PreferencesUtils.getString(SplashActivity.this, "Token", "");
            // An empty or missing token means there was no prior login, so the user goes straight
            // to the main screen. Otherwise the stored phone is loaded, user info is requested,
            // and navigation waits for getUserInfo or getUserInfoErro.
            if (!StringUtils.isEmpty(token)) {
                phone = PreferencesUtils.getString(SplashActivity.this, "phone");
                presenter.getLoginUserInfo();
            } else {
                mHandler.sendEmptyMessageDelayed(1, 1500);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public String getUserName() {
        return phone;
    }

    @Override
    public String getPassWord() {
        return passwordstr;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void getUserInfo(String info) {
        LogHelper.trace("用户信息" + info);
        // Status 200 means the saved token is still accepted: the profile is cached in preferences
        // under fixed keys, and then is_new picks the next screen.
        LoginGetInfoBean loginGetInfoBean = GsonUtils.getGsonUtilsInstance().parseWithGson(info, LoginGetInfoBean.class);
        if (loginGetInfoBean.getStatus() == 200) {
            PreferencesUtils.putString(SplashActivity.this, "phone", loginGetInfoBean.getData().getPhone());
            PreferencesUtils.putString(SplashActivity.this, "Major", loginGetInfoBean.getData().getMajor());
            PreferencesUtils.putString(SplashActivity.this, "name", loginGetInfoBean.getData().getName());
            PreferencesUtils.putString(SplashActivity.this, "nick", loginGetInfoBean.getData().getNick());
            PreferencesUtils.putString(SplashActivity.this, "address", loginGetInfoBean.getData().getAddress());
            PreferencesUtils.putString(SplashActivity.this, "pic", loginGetInfoBean.getData().getPic());
            PreferencesUtils.putString(SplashActivity.this, "school", loginGetInfoBean.getData().getSchool());
            PreferencesUtils.putInt(SplashActivity.this, "gender", loginGetInfoBean.getData().getGender());
            PreferencesUtils.putInt(SplashActivity.this, "grade", loginGetInfoBean.getData().getGrade());
            PreferencesUtils.putString(SplashActivity.this, "interest", loginGetInfoBean.getData().getInterest());
            PreferencesUtils.putInt(SplashActivity.this, "isVip", loginGetInfoBean.getData().getIs_vip());
            PreferencesUtils.putString(SplashActivity.this, "address_user", loginGetInfoBean.getData().getAddress_user());
            PreferencesUtils.putString(SplashActivity.this, "address_phone", loginGetInfoBean.getData().getAddress_phone());

            // An is_new value of 1 sends the same profile to BindDataActivity in a Bundle, with
            // where set to 2, via message 3; any other value goes to the main screen via message
            // 2.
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
                bundle.putString("address_user", loginGetInfoBean.getData().getAddress_user());
                bundle.putString("address_phone", loginGetInfoBean.getData().getAddress_phone());
                bundle.putInt("where", 2);
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = bundle;
                mHandler.sendMessageDelayed(msg, 1500);
            } else {
                mHandler.sendEmptyMessageDelayed(2, 1500);
            }
        } else {
            // 保存的登录被拒：忘掉它，不再显示新手引导，进入首页
            PreferencesUtils.clear(SplashActivity.this);
            // clear also removes isFirst, so it is written back as false right away; without this
            // the next launch would fall back to the default true and show the guide again.
            PreferencesUtils.putBoolean(SplashActivity.this, "isFirst", false);
            mHandler.sendEmptyMessageDelayed(1, 1500);
            Toast.makeText(SplashActivity.this, loginGetInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getUserInfoErro(String info) {
        Toast.makeText(SplashActivity.this, info, Toast.LENGTH_SHORT).show();
        mHandler.sendEmptyMessageDelayed(1, 1500);
    }

    public void startActivity(Class<?> activityclass) {
        this.startActivity(activityclass, false, null);
    }

    public void startActivity(Class<?> activityclass, boolean isCloseActivity) {
        this.startActivity(activityclass, isCloseActivity, null);
    }

    /**
     * Builds an explicit intent and attaches extras only when a bundle is given. The slide
     * animation is set right after startActivity so it applies to this transition, and finish runs
     * last when requested, which removes the splash from the back stack.
     */
    public void startActivity(Class<?> clz, boolean isCloseActivity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        if (isCloseActivity) {
            this.finish();
        }
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    /**
     * Handles the token login response. On status 200 both the token field and the stored
     * preference are updated before getLoginUserInfo is called, the chat login is started, and
     * navigation waits for getUserInfo.
     */
    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("登录获取Token");
        LoginGetTokenBean loginGetTokenBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, LoginGetTokenBean.class);
        if (loginGetTokenBean.getStatus() == 200) {
            token = loginGetTokenBean.getData().getToken();
            PreferencesUtils.putString(SplashActivity.this, "Token", token);
            ImLogin(loginGetTokenBean.getData().getEmchat_username(), loginGetTokenBean.getData().getEmchat_password());
            presenter.getLoginUserInfo();
        } else {
            // Only this exact server message wipes all preferences, keeping isFirst false. Any
            // other refusal just blanks the stored token, so the next launch skips the user-info
            // request.
            if ("手机号和密码不匹配".equals(loginGetTokenBean.getMsg())) {
                PreferencesUtils.clear(SplashActivity.this);
                PreferencesUtils.putBoolean(SplashActivity.this, "isFirst", false);
                mHandler.sendEmptyMessageDelayed(1, 1500);
            } else {
                //登录被拒绝，不再使用之前保存的Token
                PreferencesUtils.putString(SplashActivity.this, "Token", "");
                mHandler.sendEmptyMessageDelayed(1, 1500);
            }
            Toast.makeText(SplashActivity.this, loginGetTokenBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void setOnErroCallback(String resulterro) {
        Toast.makeText(SplashActivity.this, resulterro, Toast.LENGTH_SHORT).show();
        mHandler.sendEmptyMessageDelayed(1, 1500);
    }

    //聊天登录
    public void ImLogin(String username, String password) {

        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                //登录成功加载所有会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogHelper.trace("登录聊天服务器成功！");

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogHelper.trace("登录聊天服务器失败！");

            }
        });

    }

}
