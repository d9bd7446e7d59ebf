/*
 * Supplies an order id and a token, and receives a result string through CancelSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IOrderCancelView {
    String getOrderId();
    String getToken();
    void CancelSuccess(String result);
}
