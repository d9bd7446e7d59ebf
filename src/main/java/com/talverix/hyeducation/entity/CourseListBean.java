/*
 * The data payload is a list of DataBean rows, one per course or document of a category, each read
 * only through getters.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 分类下的课程/资料列表; tag 1 推荐, 2 新, 3 免费; is_pay "0" 为免费
 */
public class CourseListBean extends BaseBean<List<CourseListBean.DataBean>> {

    /**
     * Every field is a String, tag, is_pay and price included, so callers compare text such as "0"
     * rather than numbers.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String pic;
        private String describtion;
        private String grade;
        private String student_num;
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
