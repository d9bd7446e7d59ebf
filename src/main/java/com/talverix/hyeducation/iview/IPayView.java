/*
 * Supplies order id, pay type and token, and receives a result string through one callback.
 */
package com.talverix.hyeducation.iview;

public interface IPayView {
    String getOrderId();
    String getPayType();
    String getToken();
    void getPayInformationSuccess(String result);
}
