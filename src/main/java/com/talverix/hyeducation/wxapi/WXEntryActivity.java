/*
 * Adds nothing; every behaviour comes from the inherited WXCallbackActivity.
 */
package com.talverix.hyeducation.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
