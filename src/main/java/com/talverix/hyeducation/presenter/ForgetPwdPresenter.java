/*
 * Handles the later password-reset steps: requesting a verification code for the view's phone
 * number, then submitting phone, new password and code to AppConstants.resetpwd. The code request
 * reports through the shared onResultCallback; the reset reports straight to the view's onSuccess
 * and onErro. Nothing here ties the two calls together; resetPwd simply sends whatever code the
 * view returns at that moment.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IForgetPwdSecondView;
import com.talverix.hyeducation.utils.AESUtils;

import java.util.HashMap;

public class ForgetPwdPresenter extends BasePresenter<IForgetPwdSecondView> {
    public ForgetPwdPresenter(IForgetPwdSecondView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void getIdentifyCode() {
        String phoneNum = iView.getPhoneNumber();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        baseModelimpl.BaseQuery(AppConstants.sendsms, params, context, onResultCallback, onNetWorkInfo);
    }

    public void resetPwd() {
        String phone = iView.getPhoneNumber();
        String psw = iView.getPassWord();
        String identifyCode = iView.getIdentifyCode();

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        String encryptPsw = null;
        try {
            // The password is prefixed with AppConstants.ASE_STR and then encrypted under
            // AppConstants.PRIVATE_ASE, so only the encrypted form is placed in params.
            encryptPsw = AESUtils.Encrypt(AppConstants.ASE_STR + psw, AppConstants.PRIVATE_ASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("password", encryptPsw);
        params.put("code", identifyCode);
        baseModelimpl.BaseQuery(AppConstants.resetpwd, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.onSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iView.onErro(resulterro);
            }
        }, onNetWorkInfo);
    }
}
