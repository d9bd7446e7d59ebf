/*
 * Lists cart rows, each with a string id and type, a name, a picture and a price.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 购物车列表; type 1 课程, 2 资料
 */
public class ShopCarListBean extends BaseBean<List<ShopCarListBean.DataBean>> {

    public static class DataBean {
        /**
         * id and type are Strings, matching CreateOrderBean's setters, so a selected row can fill
         * an order item directly.
         */
        private String id;
        private String type;
        private String name;
        private String pic;
        private String price;

        public String getId() { return id; }

        public String getType() { return type; }

        public String getName() { return name; }

        public String getPic() { return pic; }

        public String getPrice() { return price; }
    }
}
