/*
 * Requests a course's chapter list and hands a successful reply straight to the view's
 * getChapterSuccess. It posts the view's course id and token to the coursechapter endpoint.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseChapterView;

import java.util.HashMap;

public class CourseChapterPresenter extends BasePresenter<ICourseChapterView> {
    public CourseChapterPresenter(ICourseChapterView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * Reads the id and token at call time, so the view must have both ready before this runs.
     */
    public void GetChapter() {
        HashMap<String, String> map = new HashMap<>();
        String courseId = iView.getCourseId();
        String token = iView.getToken();
        map.put("id", courseId);
        map.put("token", token);
        // Same request as ChapterPresenter.GetChapter, but success goes straight to the view; an
        // error goes to the constructor's result callback.
        baseModelimpl.BaseQuery(AppConstants.coursechapter, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.getChapterSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                // Errors skip the view and go to the constructor's callback, so whoever supplied
                // that callback must handle failures.
                onResultCallback.setOnErroCallback(resulterro);
            }
        }, onNetWorkInfo);

    }
}
