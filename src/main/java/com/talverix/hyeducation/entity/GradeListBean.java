/*
 * Holds a page of reviews with their overall average. The average arrives as a String, while each
 * review's grade is a float, so the two need different handling before numeric use.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 评价列表和平均分; content 为 Base64
 */
public class GradeListBean extends BaseBean<GradeListBean.DataBean> {

    public static class DataBean {
        private String avg_grade;
        private List<ListsBean> lists;

        public String getAvg_grade() { return avg_grade; }

        public List<ListsBean> getLists() { return lists; }

        public static class ListsBean {
            private String pic;
            private String nick;
            /**
             * Raw Base64 text, returned undecoded by the getter; decode it before display.
             */
            private String content;
            private String create_time;
            private float grade;

            public String getPic() { return pic; }

            public String getNick() { return nick; }

            public String getContent() { return content; }

            public String getCreate_time() { return create_time; }

            public float getGrade() { return grade; }
        }
    }
}
