// Stand-in for the WeChat open SDK: WeChat and its payments are not rebuilt. The API reports that
// WeChat is not installed and takes no request. Only a test, from this package, may set installed
// to true, so that requests are taken.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    static boolean installed;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return installed;
            }

            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean sendReq(PayReq request) {
                return installed;
            }
        };
    }
}
