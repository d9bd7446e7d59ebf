/*
 * Publishes an answer. publishAnswer reads the target id, the answer text and the token from the
 * view, Base64-encodes the text and posts all three to the course answer endpoint. It reports
 * through the constructor's callbacks.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;
import android.util.Base64;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IAnswerView;

import java.util.HashMap;

public class AnswerPresenter extends BasePresenter<IAnswerView> {
    public AnswerPresenter(IAnswerView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void publishAnswer() {
        String id = iView.getAnswerId();
        String content = iView.getContent();
        String token = iView.getToken();
        HashMap<String, String> map = new HashMap<>();
        // Encoded as the review text in AddGradePresenter is, with NO_WRAP and the default
        // charset. A null content throws here, before any request is queued.
        String base=Base64.encodeToString(content.getBytes(),Base64.NO_WRAP);
        map.put("content", base);
        map.put("id", id);
        map.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.courseanswer, map, context, onResultCallback, onNetWorkInfo);
    }
}
