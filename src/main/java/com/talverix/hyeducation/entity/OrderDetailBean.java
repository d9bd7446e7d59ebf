/*
 * Gives an order's total price and its items, each with a picture, a name and its own price.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 订单详情: 总价和商品列表
 */
public class OrderDetailBean extends BaseBean<OrderDetailBean.DataBean> {

    public static class DataBean {
        /**
         * Prices are Strings; parse them with new BigDecimal(price) to add them without float
         * rounding, so "0.10" plus "0.20" gives exactly 0.30.
         */
        private String price;
        private List<ListsBean> lists;

        public String getPrice() { return price; }

        public List<ListsBean> getLists() { return lists; }

        public static class ListsBean {
            private String pic;
            private String name;
            private String price;

            public String getPic() { return pic; }

            public String getName() { return name; }

            public String getPrice() { return price; }
        }
    }
}
