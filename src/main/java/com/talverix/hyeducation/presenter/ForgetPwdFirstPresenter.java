/*
 * First step of password recovery: sends the phone number from the view to AppConstants.checkphone
 * and passes the reply or error to the shared onResultCallback. Any decision on the reply is left
 * to the caller.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IForgetPwd;

import java.util.HashMap;

public class ForgetPwdFirstPresenter extends BasePresenter<IForgetPwd> {
    public ForgetPwdFirstPresenter(IForgetPwd iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void checkPhone() {
        String phoneNum = iView.getPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        baseModelimpl.BaseQuery(AppConstants.checkphone, params, context, onResultCallback, onNetWorkInfo);
    }

}
