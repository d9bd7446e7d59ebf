/*
 * Settings screen: initViews wires each row's click to this activity, and onClick dispatches by
 * view id to feedback, cache clearing, app details, version check, about, logout, the mobile-data
 * switch and a suggestions web page. The mobile-data flag lives in preferences under
 * isSelectMobile. onResume loads it into the switch, and each click on the switch writes it back.
 * The version check builds a CheckVersionPresenter, passing this activity for the three interfaces
 * it implements, after showing a loading dialog. The success and error callbacks each dismiss that
 * dialog, and a successful check may offer a download of the new build.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.application.MyApplicatioin;
import com.talverix.hyeducation.entity.Checkversionbean;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICheckVersioin;
import com.talverix.hyeducation.presenter.CheckVersionPresenter;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.AppShareRecordUtils;
import com.talverix.hyeducation.utils.AppUtils;
import com.talverix.hyeducation.utils.CacheDataManager;
import com.talverix.hyeducation.utils.DownloadAppUtils;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity implements ICheckVersioin, OnNetWorkInfo,OnResultCallback{

    private String token;
    private TextView version;
    private SwitchButton isusemobile;
    private String versionName;
    private List<String> tiplist = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Download path from the latest successful version check; kept in a field so the dialog's
     * positive callback can read it after setOnSuccessCallback has returned.
     */
    private String installurl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        MyApplicatioin.getApplicationInstance().addActivity(this);
        token = PreferencesUtils.getString(this, "Token");
        // Read once here; it feeds both the version label and getVersion.
        versionName = AppUtils.getVersionName(this);
        // 反馈意见中心
        findViewById(R.id.rlfeedback).setOnClickListener(this);
        //清除缓存
        findViewById(R.id.clearcach).setOnClickListener(this);
        //app分享记录
        findViewById(R.id.sharerecord).setOnClickListener(this);
        //检查更新
        findViewById(R.id.rlversion).setOnClickListener(this);
        //关于我们
        findViewById(R.id.rlabout).setOnClickListener(this);
        //退出登录
        findViewById(R.id.out_login).setOnClickListener(this);
        //用户建议
        findViewById(R.id.suggestions).setOnClickListener(this);
        version = (TextView) findViewById(R.id.version);
        // Shown with a leading V, e.g. a version name of 1.2.0 is displayed as V1.2.0.
        version.setText("V" + versionName);
        isusemobile = (SwitchButton) findViewById(R.id.isusemobile);
        // Clicks on the switch go through the same onClick dispatch, case isusemobile, which
        // stores its state.
        isusemobile.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //是否允许移动流量下载数据
        boolean isSelectMobile = PreferencesUtils.getBoolean(this, "isSelectMobile", false);
        // Re-read on every resume so the switch matches the stored flag; the default false keeps
        // mobile-data downloads off until the user turns them on.
        isusemobile.setChecked(isSelectMobile);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
        return "设置";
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlfeedback:
                //反馈意见中心
                startActivity(AskedActivity.class);
                break;
            case R.id.clearcach:
                //清除缓存
                new MaterialDialog.Builder(SettingActivity.this)
                        .title("清除缓存")
                        .content("您确定要清除应用缓存吗？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Runs only on the positive button; onNegative(null) gives the
                                // cancel button no extra action.
                                CacheDataManager.cleanCache(SettingActivity.this);
                            }
                        }).onNegative(null)
                        .show();
                break;
            case R.id.sharerecord:
                //应用详情
                AppShareRecordUtils.launchAppDetail(SettingActivity.this,getPackageName(),"");
                break;
            case R.id.rlversion:
                //检查更新
                loadingDialog.setMessage("检查中...");
                loadingDialog.show();
                // A new presenter is built on each tap; every argument after the context is this
                // activity, acting as each of the interfaces it implements.
                CheckVersionPresenter presenter = new CheckVersionPresenter(SettingActivity.this, this, this, this);
                presenter.CheckVersioin();
                break;
            case R.id.rlabout:
                //关于我们
                startActivity(AboutActivity.class);
                break;
            case R.id.out_login:
                //退出登录
                PreferencesUtils.clear(SettingActivity.this);
                PreferencesUtils.putBoolean(SettingActivity.this, "isFirst", false);
                finish();
                Intent i = new Intent();
                i.setAction("closeactivity");
                // Broadcast with action closeactivity for any other activity registered for it;
                // this one has already called finish.
                sendBroadcast(i);
                startActivity(LoginActivity.class, true);
                break;
            case R.id.isusemobile:
                //是否允许使用移动流量下载数据
                if (isusemobile.isChecked()) {
                    // Stores the switch state as the flag that onResume reads back.
                    PreferencesUtils.putBoolean(SettingActivity.this, "isSelectMobile", true);
                } else {
                    PreferencesUtils.putBoolean(SettingActivity.this, "isSelectMobile", false);
                }
                break;
            case R.id.suggestions:
                //用户建议
                Intent webviewintent = new Intent(this, WebViewActivity.class);
                webviewintent.putExtra("url", AppConstants.webquestion);
                webviewintent.putExtra("pagetype", 2);
                startActivity(webviewintent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public String getVersion() {
        return versionName;
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        // Dismissed before parsing so the dialog closes whatever the response holds.
        loadingDialog.dismiss();
        LogHelper.trace("检查更新" + resultjson);
        Checkversionbean checkversionbean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, Checkversionbean.class);
        // Status 200 means the check succeeded; any other status shows the server's msg as a
        // toast.
        if (checkversionbean.getStatus() == 200) {
            checkversionbean.getData().getVersion();
            installurl = checkversionbean.getData().getPath();
            // An is_current of 0 prompts a download; any other value reports that the app is
            // already up to date.
            if (checkversionbean.getData().getIs_current() == 0) {
                //需要更新
                String content = "示例教育发现新版本,是否更新?";
                new MaterialDialog.Builder(SettingActivity.this)
                        .title("检查更新")
                        .content(content)
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Downloads from installurl into hyeducation.apk, using the given
                                // title.
                                DownloadAppUtils.downloadForAutoInstall(SettingActivity.this, installurl, "hyeducation.apk", "示例教育更新");
                            }
                        }).onNegative(null)
                        .show();
            } else {
                ShowToast("当前为最新版本");
            }
        } else {
            ShowToast(checkversionbean.getMsg());
        }
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Only the dialog is dismissed; no message is shown on failure.
        loadingDialog.dismiss();
    }


}
