/*
 * Posts a collection request for an item and sends every outcome to one view method. Unlike the
 * BasePresenter subclasses it keeps only the view and the Context and builds its callbacks inline.
 * Success text and errors both reach collectionSuccess, and network-state reports are dropped.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICollectionView;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

import java.util.HashMap;

public class CollectionPresenter {
    private ICollectionView iCollectionView;
    private final BaseModelimpl baseModelimpl;
    private Context context;

    public CollectionPresenter(ICollectionView iView, final Context context) {

        this.context=context;
        iCollectionView = iView;
        baseModelimpl=new BaseModelimpl();
    }

    public void Collectioin() {
        HashMap<String, String> map = new HashMap<>();
        String collectionId=iCollectionView.getCollectionId();
        String token=iCollectionView.getToken();
        String Type=iCollectionView.getType();
        map.put("token",token);
        map.put("id",collectionId);
        map.put("type",Type);
        // On success the raw JSON is passed through unchanged.
        baseModelimpl.BaseQuery(AppConstants.collection, map, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iCollectionView.collectionSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                // Errors also go to collectionSuccess, as a result with no status 200 whose msg is
                // the error text.
                JsonObject erro = new JsonObject();
                // For example an error text "timeout" becomes {"msg":"timeout"}, so the view must
                // parse every result as JSON and check its status before treating it as success.
                erro.addProperty("msg", resulterro);
                iCollectionView.collectionSuccess(erro.toString());
            }
        }, new OnNetWorkInfo() {
            // An empty handler, so this request gives the view no signal when there is no network.
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });

    }
}
