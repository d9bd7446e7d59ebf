/*
 * Screen contract supplying ids and a token, and receiving a result string through
 * CreateOrderIdSuccess.
 */
package com.talverix.hyeducation.iview;

public interface ICreateOrderView {
    String getIds();
    String getToken();
    void CreateOrderIdSuccess(String result);
}
