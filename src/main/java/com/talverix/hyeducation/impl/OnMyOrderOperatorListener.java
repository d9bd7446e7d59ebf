package com.talverix.hyeducation.impl;

/** Pay or cancel an order from its row. */
public interface OnMyOrderOperatorListener {
    void setOnMyOrderGoPayListener(int orderId);

    void setOnMyOrderCancelListener(int orderId);
}
