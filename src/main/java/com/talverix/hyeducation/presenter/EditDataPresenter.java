/*
 * Sends one key/value profile edit to AppConstants.updata and fetches the user's info from
 * AppConstants.getinfo, both carrying the view's token. The edit uses the shared onResultCallback
 * for both outcomes, while the info fetch reports straight to the view through getUserInfo and
 * getUserInfoErro.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IEditDataView;

import java.util.HashMap;

public class EditDataPresenter extends BasePresenter<IEditDataView>{
    public EditDataPresenter(IEditDataView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void EditData() {
        String key = iView.getKey();
        String value = iView.getValue();
        String token = iView.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        params.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.updata, params, context, onResultCallback, onNetWorkInfo);
    }

    /**
     * Sends only the token; the view receives the raw JSON string on success or the error text on
     * failure.
     */
    public void getEditUserInfo(){
        String token = iView.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.getinfo, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.getUserInfo(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iView.getUserInfoErro(resulterro);
            }
        }, onNetWorkInfo);
    }
}
