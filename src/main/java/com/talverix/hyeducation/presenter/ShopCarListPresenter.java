/*
 * Fetches shopping-cart contents for the user identified by the token read from the view. Both
 * success and error are reported through the callbacks given to the constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IShopCarView;

import java.util.HashMap;

public class ShopCarListPresenter extends BasePresenter<IShopCarView> {
    public ShopCarListPresenter(IShopCarView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    public void ShopCarList(){
        HashMap<String,String> map=new HashMap<>();
        String token=iView.getToken();
        // The token is the only parameter, and a null token from the view is still put into the
        // map.
        map.put("token",token);
        baseModelimpl.BaseQuery(AppConstants.shoppingcar,map,context,onResultCallback,onNetWorkInfo);
    }
}
