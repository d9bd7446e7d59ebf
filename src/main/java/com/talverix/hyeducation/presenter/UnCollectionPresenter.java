/*
 * Sends an uncollection request with the item id, type and token read from the view. Unlike the
 * presenters built on BasePresenter, it holds its own view and context, creates its own
 * BaseModelimpl and takes no outside callbacks. Every outcome, success or error, therefore reaches
 * the view through uncollectionSuccess.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IUnCollectionView;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

import java.util.HashMap;

public class UnCollectionPresenter {

    private Context context;
    private IUnCollectionView iunCollectionView;
    /**
     * Created once in the constructor and reused by each UnCollection call.
     */
    private final BaseModelimpl baseModelimpl;
    public UnCollectionPresenter(IUnCollectionView iView, Context context){
        this.context=context;
        this.iunCollectionView=iView;
        baseModelimpl=new BaseModelimpl();
    }

    public void UnCollection(){
        HashMap<String,String> maps=new HashMap<String,String>();
        String id=iunCollectionView.getunCollectionId();
        String token=iunCollectionView.getToken();
        String type=iunCollectionView.getType();
        maps.put("token",token);
        maps.put("id",id);
        maps.put("type",type);
        baseModelimpl.BaseQuery(AppConstants.uncollection,maps,context,new OnResultCallback(){
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iunCollectionView.uncollectionSuccess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                // Errors also go to uncollectionSuccess, as a result with no status 200 whose msg
                // is the error text.
                JsonObject erro = new JsonObject();
                erro.addProperty("msg", resulterro);
                // For the error text timeout, the view receives {"msg":"timeout"}. Gson escapes
                // any quotes in the text, so the string stays valid JSON.
                iunCollectionView.uncollectionSuccess(erro.toString());
            }
        },new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean HasNet) {

            }
        });
    }

}
