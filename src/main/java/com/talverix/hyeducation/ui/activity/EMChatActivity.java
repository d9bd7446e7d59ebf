/*
 * Hosts the chat screen. The extras of the intent that started this activity become the arguments
 * of an EaseChatFragment placed in the layout's container. It also starts a request for several
 * runtime permissions, reports resume and pause to the MobclickAgent analytics agent, and returns
 * false from hasTitleBar. Permission results come back through onRequestPermissionsResult and pass
 * through PermissionUtils to the same grant listener, which shows a toast for each known request
 * code.
 */
package com.talverix.hyeducation.ui.activity;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.PermissionUtils;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.umeng.analytics.MobclickAgent;

public class EMChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emchat;
    }

    @Override
    protected void initViews() {
        // The permission request goes out before the fragment is added. mPermissionGrant is
        // already non-null here because field initializers run when the activity is constructed,
        // before any lifecycle method.
        PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
        EaseChatFragment chatFragment = new EaseChatFragment();
        //传入参数
        chatFragment.setArguments(getIntent().getExtras());
        // commit() schedules the transaction rather than running it at once. The fragment is
        // attached into R.id.container of activity_emchat.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This call is paired with the one in onPause so the analytics agent can measure how long
        // the screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Request codes 0 to 8 each show a toast naming one permission. Any other code falls
            // through the switch and shows nothing.
            switch (requestCode) {
                case 0:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_RECORD_AUDIO", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_GET_ACCOUNTS", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_READ_PHONE_STATE", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_CALL_PHONE", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_CAMERA", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_ACCESS_FINE_LOCATION", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_ACCESS_COARSE_LOCATION", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_READ_EXTERNAL_STORAGE", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(EMChatActivity.this, "Result Permission Grant CODE_WRITE_EXTERNAL_STORAGE", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    //设置申请权限的结果，会回调执行这个方法
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // The system's result is passed on with the same listener that initViews used, so every
        // grant is reported in one place.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected boolean hasTitleBar() {
        // Returns false for the title bar. The title getters below all return false, 0 or null.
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
}
