/*
 * A shared list item for home, history and collection lists. Every field is read-only except
 * is_collect, which a list can flip locally after a collect or uncollect request, so the card
 * shows the change without a reload.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 首页课程/资料, 观看和收藏记录, 相关资料的列表项; tag 1 推荐, 2 新, 3 免费; is_pay "0" 为免费
 */
public class HomeListBean extends BaseBean<List<HomeListBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String name;
        private String pic;
        private String describtion;
        private String grade;
        private String student_num;
        private String tag;
        /**
         * Paired with category_name for OnHomeCourseCategoryClickListener, which takes both as
         * Strings.
         */
        private String category_id;
        private String category_name;
        /**
         * A String, so test it with "0".equals(getIs_pay()); == compares references and can miss
         * an equal value.
         */
        private String is_pay;
        private String price;
        private int is_collect;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getPic() { return pic; }

        public String getDescribtion() { return describtion; }

        public String getGrade() { return grade; }

        public String getStudent_num() { return student_num; }

        public String getTag() { return tag; }

        public String getCategory_id() { return category_id; }

        public String getCategory_name() { return category_name; }

        public String getIs_pay() { return is_pay; }

        public String getPrice() { return price; }

        public int getIs_collect() { return is_collect; }

        public void setIs_collect(int is_collect) { this.is_collect = is_collect; }
    }
}
