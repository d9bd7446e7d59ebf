/*
 * Holds one page of search results plus the total match count across all pages.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 搜索结果: 总数和本页列表; tag 1 推荐, 2 新, 3 免费; is_pay "0" 为免费
 */
public class SearchListBean extends BaseBean<SearchListBean.DataBean> {

    public static class DataBean {
        /**
         * The total across all pages, not lists.size(); with count 25 and 20 rows loaded, 5
         * remain. OnSearchNumListener takes a String, so pass String.valueOf(count).
         */
        private int count;
        private List<ListsBean> lists;

        public int getCount() { return count; }

        public List<ListsBean> getLists() { return lists; }

        public static class ListsBean {
            private String id;
            private String name;
            private String pic;
            private String describtion;
            private String grade;
            private String student_num;
            /**
             * tag and is_pay are Strings, so compare them with equals; for example,
             * "3".equals(getTag()) marks a free item.
             */
            private String tag;
            private String is_pay;
            private String price;

            public String getId() { return id; }

            public String getName() { return name; }

            public String getPic() { return pic; }

            public String getDescribtion() { return describtion; }

            public String getGrade() { return grade; }

            public String getStudent_num() { return student_num; }

            public String getTag() { return tag; }

            public String getIs_pay() { return is_pay; }

            public String getPrice() { return price; }
        }
    }
}
