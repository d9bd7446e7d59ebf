/*
 * Lists the user's orders, each with a picture, a name, a creation time and a status.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 订单列表: status 1 为已支付
 */
public class MyOrderListBean extends BaseBean<List<MyOrderListBean.DataBean>> {

    public static class DataBean {
        /**
         * An int, matching the int orderId that OnMyOrderOperatorListener takes, while
         * CreateOrderIdBean's order_id is a String.
         */
        private int id;
        private String pic;
        private String name;
        private String create_time;
        /**
         * Separate from the envelope's getStatus; an absent key reads 0, which is not the paid
         * value.
         */
        private int status;

        public int getId() { return id; }

        public String getPic() { return pic; }

        public String getName() { return name; }

        public String getCreate_time() { return create_time; }

        public int getStatus() { return status; }
    }
}
