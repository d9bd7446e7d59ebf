/*
 * Fetches one article's detail from AppConstants.articledetail by the id the view supplies and
 * passes both the reply and any error to the onResultCallback given to the constructor. No result
 * reaches the view directly from this class.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IExamArticleDetailView;

import java.util.HashMap;

public class ExamArticleDetailPresenter extends BasePresenter<IExamArticleDetailView>{

    public ExamArticleDetailPresenter(IExamArticleDetailView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void ExamArticleDetail() {
        HashMap<String, String> params = new HashMap<>();
        String id = iView.getId();
        params.put("id", id);
        baseModelimpl.BaseQuery(AppConstants.articledetail, params, context, onResultCallback, onNetWorkInfo);
    }
}
