/*
 * Fetches the playable source for one course video. LoadVideoSource reads the video id and token
 * from the view, queries the coursevideo endpoint, and passes the returned string to the view's
 * LoadVideSourceSuccess. The view, callbacks, context and model reach it through the BasePresenter
 * constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IVideoView;

import java.util.HashMap;

/**
 *视频播放的Presenter
 */
public class LoadVideoPresenter extends BasePresenter<IVideoView>{

    public LoadVideoPresenter(IVideoView iVideoView, OnNetWorkInfo onNetWorkInfo,
                              OnResultCallback onResultCallback, Context context) {
        super(iVideoView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * 获取视频源
     */
    public void LoadVideoSource(){
        HashMap<String,String> map=new HashMap<>();
        String token=iView.getToken();
        String videoId=iView.getVideoId();
        // Both values are read from the view at call time, so the view must already know which
        // video to load before this method runs.
        map.put("id",videoId);
        map.put("token",token);
        // Success goes to the view; an error goes to the constructor's callback. Network status is
        // ignored.
        baseModelimpl.BaseQuery(AppConstants.coursevideo,map,context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadVideSourceSuccess(resultjson);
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
