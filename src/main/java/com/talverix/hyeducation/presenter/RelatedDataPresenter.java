/*
 * Pages through items related to one data entry via the relation endpoint, sending the entry id
 * and page number read from the view on each call. QueryRelatedData reports through the callbacks
 * given to the constructor. RefreshData and LoadMoreData send the same request but route a success
 * to RefreshSuccess or LoadMoreSuccess and pass errors on to the shared callback. All three calls
 * use the network-status callback from the constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IRelatedDataView;

import java.util.HashMap;

public class RelatedDataPresenter extends BasePresenter<IRelatedDataView> {
    public RelatedDataPresenter(IRelatedDataView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * The page value comes straight from getPageNo as a string, so the view alone decides whether
     * page 1 or a later page is requested.
     */
    public void QueryRelatedData(){
        HashMap<String,String> map =new HashMap<>();
        String dataId=iView.getDataId();
        String page=iView.getPageNo();
        map.put("id",dataId);
        map.put("page",page);
        baseModelimpl.BaseQuery(AppConstants.relation,map,context,onResultCallback,onNetWorkInfo);
    }

    /**
     * Errors are forwarded unchanged, so the screen has one error path for all three calls.
     */
    public void RefreshData(){
        HashMap<String,String> map =new HashMap<>();
        String dataId=iView.getDataId();
        String page=iView.getPageNo();
        map.put("id",dataId);
        map.put("page",page);
        baseModelimpl.BaseQuery(AppConstants.relation,map,context,new OnResultCallback(){
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.RefreshSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        },onNetWorkInfo);
    }

    /**
     * Sends the same request as RefreshData, and only the success target differs. The view must
     * advance its page number before calling, or the same page comes back.
     */
    public void LoadMoreData(){
        HashMap<String,String> map =new HashMap<>();
        String dataId=iView.getDataId();
        String page=iView.getPageNo();
        map.put("id",dataId);
        map.put("page",page);
        baseModelimpl.BaseQuery(AppConstants.relation,map,context,new OnResultCallback(){
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iView.LoadMoreSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                onResultCallback.setOnErroCallback(resulterro);
            }
        },onNetWorkInfo);
    }
}
