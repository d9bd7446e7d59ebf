/*
 * Shows a web page chosen by the launching intent and lets that page open a customer-service chat.
 * The pagetype extra sets whether a title bar is shown and its text, and type 4 builds the address
 * with SignUtils from the stored token instead of using the url extra. Page script can call
 * Android.toChat; when that passes the login check, GetCustomerPresenter is asked for a service
 * account, and OnGetSucess opens EMChatActivity on it. A WebChromeClient drives the progress bar
 * while pages load.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.CustomerBean;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.presenter.GetCustomerPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.LoginUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.SignUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity implements IGetCustomerView {

    private boolean isBrand = false;
    private String url;
    private String MidTitle;
    private WebView myWebView;
    private ProgressBar bar;
    private String token;
    private GetCustomerPresenter customerPresenter;
    private LoadingDialog loadingDialog;
    private EaseUI easeUI;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        bar = (ProgressBar) findViewById(R.id.myProgressBar);

        token = PreferencesUtils.getString(WebViewActivity.this, "Token");

        Intent intent = getIntent();
        // pagetype defaults to 0 when the extra is absent. 0 and any value outside 1–7 leave
        // isBrand false and MidTitle null; 1 also hides the toolbar view itself.
        int pagetype = intent.getIntExtra("pagetype", 0);
        url = intent.getStringExtra("url");
        LogHelper.trace("webview url" + url);

        if (pagetype == 1) {
            isBrand = false;
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        } else if (pagetype == 2) {
            //"常见问题"
            isBrand = true;
            MidTitle = "常见问题";
        } else if (pagetype == 3) {
            //"用户付费协议"
            isBrand = true;
            MidTitle = "用户付费协议";
        } else if (pagetype == 4) {
            //"签到"
            isBrand = true;
            // The url extra is overwritten here, so for page type 4 the loaded address comes only
            // from the token.
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            url = SignUtils.getUrl(map);
            MidTitle = "签到";
        }else if (pagetype==5){
            isBrand = true;
            MidTitle = "在线题库";
        }else if (pagetype==6){
            isBrand = true;
            MidTitle = "名师简介";
        }else if (pagetype==7){
            isBrand = true;
            MidTitle = "课程简介";
        }

        myWebView = (WebView) findViewById(R.id.myWebView);

        WebSettings settings = myWebView.getSettings();
        // JavaScript must stay enabled for the page to reach the bridge added below. Wide viewport
        // together with overview mode fits wide pages to the screen width.
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        loadingDialog = new LoadingDialog(this,R.style.MyDialogStyle);
        // Exposes JavaScriptinterface to page script under the name Android, so its
        // @JavascriptInterface method toChat is callable as Android.toChat().
        myWebView.addJavascriptInterface(new JavaScriptinterface(this),"Android");
        customerPresenter = new GetCustomerPresenter(this, this);


    }

    @Override
    public void OnGetSucess(String result) {
        LogHelper.trace("客服数据" + result);

        CustomerBean customerBean = GsonUtils.getGsonUtilsInstance().parseWithGson(result, CustomerBean.class);
        // On status 200, the profile provider returns the service account's nickname for any
        // username it is asked about. The chat screen then opens on that account as a one-to-one
        // chat.
        if (customerBean.getStatus() == 200) {
            final String userid = customerBean.getData().getUsername();
            final String nickname = customerBean.getData().getNickname();
            easeUI = EaseUI.getInstance();
            easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
                @Override
                public EaseUser getUser(String username) {
                    EaseUser user = new EaseUser(username);
                    user.setNickname(nickname);
                    return user;
                }
            });
            Intent intent = new Intent(this, EMChatActivity.class);
            // user id or group id
            intent.putExtra("userId", userid);
            //chat type can be EMMessage.ChatType.Chat or EMMessage.ChatType.GroupChat
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            startActivity(intent);
        } else {
            Toast.makeText(this, customerBean.getMsg(), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void initData() {

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar. Any lower value shows it again if hidden, so each
                // new page load brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (View.GONE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    bar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void buildData() {
        // Any url containing "http", https included, is loaded as it is; anything else gets the
        // http scheme prepended.
        if (url.contains("http")) {
            myWebView.loadUrl(url);
        } else {
            myWebView.loadUrl("http://" + url);
        }




    }

    @Override
    protected boolean hasTitleBar() {
        return isBrand;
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
        return MidTitle;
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
    protected void onResume() {
        super.onResume();
        // Umeng analytics tracks the page session, with the onResume and onPause calls paired for
        // each visible period.
        MobclickAgent.onResume(WebViewActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(WebViewActivity.this);
    }


    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toChat(){
            // Bridge methods run on the WebView's own background thread, not the UI thread. The
            // customer lookup runs only when ToLogin returns false.
            boolean toLogin = LoginUtils.ToLogin(WebViewActivity.this);
            if (!toLogin){
                customerPresenter.getCustomer();
            }

        }

    }


}
