/*
 * Requests the chapter list of a course. GetChapter posts the view's course id and token to the
 * coursechapter endpoint, and both success and error go to the callbacks given to the constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IChapterView;

import java.util.HashMap;

public class ChapterPresenter extends BasePresenter<IChapterView> {
    public ChapterPresenter(IChapterView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void GetChapter() {
        HashMap<String, String> map = new HashMap<>();
        String courseId = iView.getCourseId();
        String token = iView.getToken();
        // The course id is sent under the generic key "id", as in the other presenters.
        map.put("id", courseId);
        map.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.coursechapter, map, context, onResultCallback, onNetWorkInfo);
    }
}
