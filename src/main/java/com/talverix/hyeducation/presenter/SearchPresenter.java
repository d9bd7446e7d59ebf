/*
 * Runs a keyword search by type and page against the search endpoint, reading the query terms from
 * the view each time. SearchData delivers both outcomes through the callbacks given to the
 * constructor. LoadMoreData and RefreshData build the same three-field request but send successes
 * to LoadMoreSuccess or RefreshSuccess, while errors still go to the shared error callback.
 * Nothing is cached here, so if the view's keywords change between a search and a load-more, the
 * load-more returns results for the new keywords.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ISearchView;

import java.util.HashMap;

public class SearchPresenter extends BasePresenter<ISearchView> {
    public SearchPresenter(ISearchView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    /**
     * The keywords are sent under the key search. For example, type "1", page "1" and keywords
     * "math" give the map {type=1, page=1, search=math}.
     */
    public void SearchData(){
        HashMap<String,String> map =new HashMap<>();
        String page=iView.getPageNo();
        String keyWords=iView.getSearchKeyWords();
        String type=iView.getType();
        map.put("type",type);
        map.put("page",page);
        map.put("search",keyWords);
        baseModelimpl.BaseQuery(AppConstants.search,map,context,onResultCallback,onNetWorkInfo);
    }

    /**
     * Same request as SearchData, but a success goes to LoadMoreSuccess. The page sent is whatever
     * the view holds at the time of the call.
     */
    public void LoadMoreData(){
        HashMap<String,String> map =new HashMap<>();
        String page=iView.getPageNo();
        String type=iView.getType();
        String keyWords=iView.getSearchKeyWords();
        map.put("type",type);
        map.put("page",page);
        map.put("search",keyWords);
        baseModelimpl.BaseQuery(AppConstants.search,map,context,new OnResultCallback(){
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

    /**
     * Same request as SearchData; only the success route differs, going to RefreshSuccess.
     */
    public void RefreshData(){
        HashMap<String,String> map =new HashMap<>();
        String page=iView.getPageNo();
        String type=iView.getType();
        String keyWords=iView.getSearchKeyWords();
        map.put("type",type);
        map.put("page",page);
        map.put("search",keyWords);
        baseModelimpl.BaseQuery(AppConstants.search,map,context,new OnResultCallback(){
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
}
