/*
 * Fetches the detail of a course or of a document. Both methods post the view's id and token, read
 * at call time, to their own detail endpoint. Both report through the same constructor callbacks,
 * so a view that issues both must tell the replies apart itself.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseDetailDescriptionView;

import java.util.HashMap;

public class CourseAndDataDetailPresenter extends BasePresenter<ICourseDetailDescriptionView> {
    public CourseAndDataDetailPresenter(ICourseDetailDescriptionView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }


    //课程详情
    public void CourseDetail() {

        HashMap<String, String> map = new HashMap<>();
        String id = iView.getCourseId();
        String token = iView.getToken();
        map.put("id", id);
        map.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.coursedetail, map, context, onResultCallback, onNetWorkInfo);
    }


    //资料详情
    public void DataDetailDesciption() {
        HashMap<String, String> map = new HashMap<>();
        // getCourseId also supplies the id for the document request.
        String id=iView.getCourseId();
        String token=iView.getToken();
        map.put("id", id);
        map.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.documentdetail, map, context, onResultCallback, onNetWorkInfo);
    }

}
