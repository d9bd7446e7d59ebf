/*
 * Adds a product to the shopping cart. PutShopCart reads the product id, the token and the type
 * from the view when it is called and posts them to the addcar endpoint. The outcome goes to the
 * callbacks given to the constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IAddCartView;

import java.util.HashMap;

public class AddShopCartPresenter extends BasePresenter<IAddCartView> {
    public AddShopCartPresenter(IAddCartView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void PutShopCart() {
        HashMap<String, String> map = new HashMap<>();
        String prductId = iView.getPrductId();
        String token = iView.getToken();
        String type = iView.getType();
        map.put("token", token);
        map.put("type", type);
        // The product id is sent under the plain key "id".
        map.put("id", prductId);
        baseModelimpl.BaseQuery(AppConstants.addcar, map, context, onResultCallback, onNetWorkInfo);
    }
}
