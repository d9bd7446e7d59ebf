/*
 * Lists categories for both course and document pages, each with a string id, a display name and
 * an icon.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 课程/资料分类
 */
public class CourseCategoryBean extends BaseBean<List<CourseCategoryBean.DataBean>> {

    public static class DataBean {
        /**
         * Kept as text, which matches the String categoryId that OnHomeCourseCategoryClickListener
         * takes.
         */
        private String category_id;
        private String name;
        private String icon;

        public String getCategory_id() { return category_id; }

        public String getName() { return name; }

        public String getIcon() { return icon; }
    }
}
