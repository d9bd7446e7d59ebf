/*
 * Posts a user's question text to a course through the coursequestion endpoint or to a document
 * through the documentquestion endpoint. Both calls read the id, content and token from the view,
 * Base64-encode the content and report through the callbacks given to the constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;
import android.util.Base64;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IQuestionView;

import java.util.HashMap;

public class QuestionPresenter extends BasePresenter<IQuestionView> {


    public QuestionPresenter(IQuestionView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void publishQuestion(){
        String id=iView.getQuestionId();
        String content=iView.getContent();
        String token=iView.getToken();
        String type=iView.getType();
        HashMap<String,String> map=new HashMap<>();
        map.put("id",id);
        // NO_WRAP keeps the encoded text on one line, so "hi" becomes "aGk=" with no trailing
        // newline. getBytes uses the platform default charset. A null content throws here, before
        // any request is made.
        String baseStr=Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
        map.put("content",baseStr);
        map.put("token",token);
        map.put("type",type);
        baseModelimpl.BaseQuery(AppConstants.coursequestion,map,context,onResultCallback,onNetWorkInfo);
    }

    /**
     * Works like publishQuestion but sends no type parameter and uses the document-question
     * endpoint.
     */
    public void publishDataQuestion(){
        String id=iView.getQuestionId();
        String content=iView.getContent();
        String token=iView.getToken();
        HashMap<String,String> map=new HashMap<>();
        String baseStr=Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
        map.put("content",baseStr);
        map.put("id",id);
        map.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.documentquestion,map,context,onResultCallback,onNetWorkInfo);
    }
}
