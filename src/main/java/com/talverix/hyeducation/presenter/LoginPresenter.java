/*
 * Signs a user in and fetches that user's details. Login sends the phone number and an
 * AES-encrypted password to the login endpoint and reports through the constructor's callbacks.
 * getLoginUserInfo sends a token to the getinfo endpoint and routes its result to the view. The
 * token is read from the view, so the view must hold one before the second call.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ILoginView;
import com.talverix.hyeducation.utils.AESUtils;

import java.util.HashMap;

/**
 * 登录和用户信息获取的Presenter
 */
public class LoginPresenter extends BasePresenter<ILoginView>{

    public LoginPresenter(ILoginView iLoginView, OnNetWorkInfo onNetWorkInfo,
                          OnResultCallback onResultCallback, Context context) {
        super(iLoginView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 登录接口
     */
    public void Login(){
        String userName=iView.getUserName();
        String passWord = iView.getPassWord();
        HashMap<String,String> map=new HashMap<>();
        map.put("phone",userName);
        String pwd=null;
        try {
            // The password is prefixed with AppConstants.ASE_STR before being encrypted with
            // AppConstants.PRIVATE_ASE. If Encrypt throws, only the stack trace is printed and pwd
            // is still null when it is put in the map.
            pwd=AESUtils.Encrypt(AppConstants.ASE_STR+passWord,AppConstants.PRIVATE_ASE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("password",pwd);
        baseModelimpl.BaseQuery(AppConstants.login,map,context,onResultCallback,onNetWorkInfo);
    }

    /**
     * 获取用户信息
     */
    public void getLoginUserInfo(){
        String token=iView.getToken();
        HashMap<String,String> map=new HashMap<>();
        map.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.getinfo,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.getUserInfo(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iView.getUserInfoErro(resulterro);
            }
        },onNetWorkInfo);
    }

}
