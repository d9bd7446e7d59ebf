// Stand-in for umeng share's Weibo callback screen: Weibo is not rebuilt and never calls back, so
// there is nothing to hand on and it closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
