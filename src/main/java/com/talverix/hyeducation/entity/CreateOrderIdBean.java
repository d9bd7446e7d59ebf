/*
 * The payload is one DataBean, not a list; its order_id is read as a String.
 */
package com.talverix.hyeducation.entity;

/**
 * 创建订单: data {"order_id":...}
 */
public class CreateOrderIdBean extends BaseBean<CreateOrderIdBean.DataBean> {

    public static class DataBean {
        private String order_id;

        public String getOrder_id() { return order_id; }
    }
}
