/*
 * Shows the app's label and version name under a title bar that has a left icon and no right-hand
 * controls. initViews fills both text views at once from the package manager, so initData and
 * buildData have nothing to do. onResume and onPause forward to the MobclickAgent analytics
 * session, and the two calls have to stay paired.
 */
package com.talverix.hyeducation.ui.activity;

import android.widget.TextView;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        TextView appname = (TextView) findViewById(R.id.appname);
        TextView version = (TextView) findViewById(R.id.version);
        // loadLabel returns the application label from the manifest, so renaming the app changes
        // this screen without any code change.
        appname.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // getVersionName returns an empty string when the package lookup fails, and then only the
        // prefix text is shown.
        version.setText("版本 " + AppUtils.getVersionName(this));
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
        return "关于我们";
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
