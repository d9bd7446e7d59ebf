/*
 * Single-method contract that receives a result string through OnGetSucess.
 */
package com.talverix.hyeducation.iview;

public interface IGetCustomerView {
    void OnGetSucess(String result);
}
