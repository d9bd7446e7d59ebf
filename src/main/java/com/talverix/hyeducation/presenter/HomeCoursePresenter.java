/*
 * Loads the data for the course home screen. Each public method reads the page size from the view,
 * and for the random and new lists also the token. It builds a string parameter map and hands it
 * to a BaseModelimpl query for one endpoint. An anonymous OnResultCallback forwards success or
 * error to a view method named for that request, and network status goes to the OnNetWorkInfo
 * given to the constructor. The view, context and network listener are fixed at construction and
 * shared by every request.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IHomeCourseView;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

import java.util.HashMap;

/**
 * 课程首页的Presenter
 */
public class HomeCoursePresenter {

    private OnNetWorkInfo onNetWorkInfo;
    private IHomeCourseView iHomeCourseView;
    private Context context;

    /**
     * Created once in the constructor and reused by all four queries, so each request goes through
     * the same model instance.
     */
    protected BaseModelimpl baseModelimpl;

    public HomeCoursePresenter(IHomeCourseView iHomeCourseView, Context context,
                               OnNetWorkInfo onNetWorkInfo) {
        this.context = context;
        this.onNetWorkInfo = onNetWorkInfo;
        this.iHomeCourseView = iHomeCourseView;
        baseModelimpl = new BaseModelimpl();

    }

    /**
     * 课程里面的随机课程推荐
     */
    public void CourseRandQuery(){
        int size=iHomeCourseView.getpageSize();
        String token=iHomeCourseView.getToken();
        HashMap<String, String> params = new HashMap<>();
        // The size is sent as text; for example, a page size of 10 becomes the entry size="10".
        // HashMap keys are unique, so each key appears once per request.
        params.put("size", String.valueOf(size));
        params.put("token",token);
        // The random and new course lists send the token along with size, while the two home data
        // queries below send size only.
        baseModelimpl.BaseQuery(AppConstants.courserand, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iHomeCourseView.getCourseRandSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iHomeCourseView.getCourseRandErro( resulterro);
            }
        }, onNetWorkInfo);
    }

    /**
     * 课程里面的最新课程
     */
    public void CourseNewQuery(){
        int size=iHomeCourseView.getpageSize();
        String token=iHomeCourseView.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.coursenew, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iHomeCourseView.getCourseNewSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iHomeCourseView.getCourseNewErro( resulterro);
            }
        }, onNetWorkInfo);
    }

    /**
     * 课程首页里面的所有数据
     */
    public void HomeDataQuery(){
        int size=iHomeCourseView.getpageSize();
        HashMap<String, String> params = new HashMap<>();
        // No token is put in this map, unlike in the two course list queries.
        params.put("size", String.valueOf(size));
        baseModelimpl.BaseQuery(AppConstants.document, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iHomeCourseView.getHomeDataSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iHomeCourseView.getHomeDataErro(resulterro);
            }
        }, onNetWorkInfo);
    }

    /**
     * 刷新课程首页的数据
     */
    public void HomeDataRefreshQuery(){
        int size=iHomeCourseView.getpageSize();
        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        // Same endpoint and parameters as HomeDataQuery; only the success method differs, so the
        // view can tell a refresh from a first load.
        baseModelimpl.BaseQuery(AppConstants.document, params, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iHomeCourseView.getHomeDataRefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                // Errors use the same getHomeDataErro as HomeDataQuery, so on failure the view is
                // not told which of the two requests failed.
                iHomeCourseView.getHomeDataErro(resulterro);
            }
        }, onNetWorkInfo);
    }


}
