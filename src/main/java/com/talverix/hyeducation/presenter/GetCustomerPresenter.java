/*
 * Fetches customer data from AppConstants.getcustomer without parameters. Unlike the other
 * presenters it does not extend BasePresenter; it creates its own BaseModelimpl in the constructor
 * and keeps only a context and its view.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IGetCustomerView;
import com.talverix.hyeducation.model.model_impl.BaseModelimpl;

public class GetCustomerPresenter{

    private final BaseModelimpl baseModelimpl;

    private Context context;
    private IGetCustomerView iGetCustomerView;

    public GetCustomerPresenter(Context context, IGetCustomerView iGetCustomerView) {
        this.context = context;
        this.iGetCustomerView = iGetCustomerView;
        baseModelimpl=new BaseModelimpl();
    }

    public void getCustomer(){
        // Both the success JSON and the error text are passed to OnGetSucess, so the view receives
        // either through the same method; network-state reports go to an empty listener.
        baseModelimpl.BaseQuery(AppConstants.getcustomer, null, context, new OnResultCallback() {
            @Override
            public void setOnSuccessCallback(String resultjson) {
                iGetCustomerView.OnGetSucess(resultjson);
            }

            @Override
            public void setOnErroCallback(String resulterro) {
                iGetCustomerView.OnGetSucess(resulterro);
            }
        }, new OnNetWorkInfo() {
            @Override
            public void setOnNetWorkInfo(boolean isHasNet) {

            }
        });
    }

}
