/*
 * Supplies ids and a token, and receives a result string through OnDelShopCarSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IDelShopCarView {
    String getIds();
    String getToken();
    void OnDelShopCarSuccess(String result);
}
