/*
 * Deletes records on the server by posting the view's token, a type and a list of ids to
 * AppConstants.delrecord, then reports the JSON reply to the view. The presenter does no checking
 * of any of the three values; they are put into the map exactly as the view returns them.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IDelRecordView;

import java.util.HashMap;

public class DelRecordPresenter extends BasePresenter<IDelRecordView> {
    public DelRecordPresenter(IDelRecordView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * It sends token, type and ids. Success goes to OnDelSuccess and an error to the constructor's
     * result callback; the network-state listener is an empty one rather than the constructor's.
     */
    public void DelRecord() {
        // All three values are read from the view at call time, so a later call picks up whatever
        // the view holds by then.
        HashMap<String, String> params = new HashMap<>();
        String token = iView.getToken();
        String type = iView.getType();
        String ids = iView.getIds();
        params.put("token", token);
        params.put("type", type);
        params.put("ids", ids);
        baseModelimpl.BaseQuery(AppConstants.delrecord, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.OnDelSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }
}
