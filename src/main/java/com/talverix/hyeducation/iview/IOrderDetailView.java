/*
 * Exposes an order id and a token, and declares no result callback.
 */
package com.talverix.hyeducation.iview;

public interface IOrderDetailView {
    String getOrderId();
    String getToken();
}
