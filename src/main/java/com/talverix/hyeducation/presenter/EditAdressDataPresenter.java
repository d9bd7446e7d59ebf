/*
 * Updates single user profile fields through AppConstants.updata using a key/value pair plus
 * token. Two methods share that endpoint and parameter names; one takes its pair from the view's
 * user getters and reports to editUserSuccess, the other from the phone getters and reports to
 * editPhoneSuccess. Both error handlers are empty, so the view hears only about successes and the
 * shared onResultCallback is never used.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IEditAdressDataView;

import java.util.HashMap;

public class EditAdressDataPresenter extends BasePresenter<IEditAdressDataView>{
    public EditAdressDataPresenter(IEditAdressDataView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * The server field to change is whatever getUserKey returns; the value goes as a string with
     * no checks in this method.
     */
    public void EditUserData() {
        String key = iView.getUserKey();
        String value = iView.getUserValue();
        String token = iView.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        params.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.updata, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.editUserSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, onNetWorkInfo);
    }

    /**
     * Same request shape as EditUserData; only the getters and the success callback differ.
     */
    public void EditPhoneData() {
        String key = iView.getPhoneKey();
        String value = iView.getPhoneValue();
        String token = iView.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        params.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.updata, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.editPhoneSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {

            }
        }, onNetWorkInfo);
    }
}
