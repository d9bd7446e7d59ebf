/*
 * Shows a title-bar screen headed "用户付费协议" (user payment agreement), with a back icon and no
 * right-side icon or text. It reports page visits to Umeng analytics in onResume and onPause.
 * initViews looks up the layout's WebView; initData and buildData do nothing.
 */
package com.talverix.hyeducation.ui.activity;

import android.webkit.WebView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**用户协议
 *
 */

public class AgreementActivity extends BaseActivity {

    private WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initViews() {
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng pairs onResume with onPause to measure time spent on this page, so both calls must
        // stay in place and balanced.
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
        return "用户付费协议";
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
}
