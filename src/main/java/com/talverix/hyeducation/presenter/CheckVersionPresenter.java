/*
 * Sends the version string, read from the view, to the checkversion endpoint. The reply reaches
 * the constructor's result callback.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICheckVersioin;

import java.util.HashMap;

/**
 * 检测版本
 */

public class CheckVersionPresenter extends BasePresenter<ICheckVersioin> {

    public CheckVersionPresenter(ICheckVersioin iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void CheckVersioin(){
        HashMap<String,String>map=new HashMap<>();
        // The version is the only field posted; no token is added.
        String version=iView.getVersion();
        map.put("version",version);
        baseModelimpl.BaseQuery(AppConstants.checkversion,map,context,onResultCallback,onNetWorkInfo);
    }
}
