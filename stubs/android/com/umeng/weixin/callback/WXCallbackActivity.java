// Stand-in for umeng share's WeChat callback screen: WeChat is not rebuilt and never calls back,
// so there is nothing to hand on and it closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
