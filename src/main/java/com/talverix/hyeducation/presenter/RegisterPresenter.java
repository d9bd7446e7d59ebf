/*
 * Registers an account from a phone number, password and SMS code, and separately requests that
 * code by SMS. RegisterNow reports straight to the view's onSuccess and onErro. RegisterSendSMS
 * reports through the callbacks given to the constructor, so the two calls report to different
 * places.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IRegisterView;
import com.talverix.hyeducation.utils.AESUtils;

import java.util.HashMap;

public class RegisterPresenter extends BasePresenter<IRegisterView>{

    public RegisterPresenter(IRegisterView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void RegisterNow(){
        String phone=iView.getPhoneNumber();
        String password=iView.getPassWord();
        String code=iView.getIdentifyCode();

        HashMap<String,String> maps = new HashMap<String, String>();
        maps.put("phone",phone);
        String password_enc = null;
        try {
            // The password is prefixed with the constant ASE_STR and AES-encrypted with the
            // PRIVATE_ASE key. Only the encrypted form goes into the map.
            password_enc = AESUtils.Encrypt(AppConstants.ASE_STR + password, AppConstants.PRIVATE_ASE);
        } catch (Exception e) {
            // If encryption throws, the stack trace is printed and password_enc stays null. That
            // null is what is put under "password".
            e.printStackTrace();
        }
        maps.put("password",password_enc);
        maps.put("code",code);
        baseModelimpl.BaseQuery(AppConstants.register,maps, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.onSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iView.onErro(resulterro);
            }
        },onNetWorkInfo);
    }

    /**
     * Only the phone number is sent; requesting an SMS needs no code or password.
     */
    public void RegisterSendSMS(){
        String phone=iView.getPhoneNumber();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("phone",phone);
        baseModelimpl.BaseQuery(AppConstants.sendsms,hashMap,context,onResultCallback,onNetWorkInfo);
    }
}
