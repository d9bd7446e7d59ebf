/*
 * Submits user feedback: the view's token, contact and content go to AppConstants.feedback, and
 * the outcome is reported through the shared onResultCallback.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IFeedBackView;

import java.util.HashMap;

public class FeedBackPresenter extends BasePresenter<IFeedBackView>{
    public FeedBackPresenter(IFeedBackView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * The contact and content strings are sent as the view returns them, with no length or empty
     * check in this method.
     */
    public void FeedBack() {
        HashMap<String, String> params = new HashMap<>();
        String token = iView.getToken();
        String contact = iView.getContact();
        String content = iView.getContent();
        params.put("token", token);
        params.put("contact", contact);
        params.put("content", content);
        baseModelimpl.BaseQuery(AppConstants.feedback, params, context, onResultCallback, onNetWorkInfo);
    }
}
