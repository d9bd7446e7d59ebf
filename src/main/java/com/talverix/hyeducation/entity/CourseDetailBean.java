/*
 * Carries one course's full detail and its latest reviews in a single payload. CourseBean drives
 * the description and the buy state, while grades feeds the review list.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 课程详情和最新评价; is_pay 0 为免费, duration 为秒数, detail 为 HTML
 */
public class CourseDetailBean extends BaseBean<CourseDetailBean.DataBean> {

    public static class DataBean {
        private CourseBean course;
        private List<GradesBean> grades;

        public CourseBean getCourse() { return course; }

        public List<GradesBean> getGrades() { return grades; }

        public static class CourseBean {
            private String name;
            private String pic;
            private String describtion;
            private String detail;
            private String category_name;
            /**
             * Seconds as an int; for example, 3725 splits into 3725 / 3600 = 1 hour, (3725 % 3600)
             * / 60 = 2 minutes, and 5 seconds left over.
             */
            private int duration;
            private String student_num;
            /**
             * A String, so it needs Float.parseFloat, which throws NumberFormatException on
             * non-numeric text; each review's grade is already a float.
             */
            private String avg_grade;
            private String grade_num;
            private String price;
            private String try_video1;
            /**
             * Typed int here, unlike the String is_pay in the list beans, so compare it with 0
             * rather than "0".
             */
            private int is_pay;
            /**
             * The only boolean flag; the others are ints, so an absent key gives false here and 0
             * there.
             */
            private boolean is_buy;
            /**
             * No setter exists, so this value reflects only the last loaded response.
             */
            private int is_collect;

            public String getName() { return name; }

            public String getPic() { return pic; }

            public String getDescribtion() { return describtion; }

            public String getDetail() { return detail; }

            public String getCategory_name() { return category_name; }

            public int getDuration() { return duration; }

            public String getStudent_num() { return student_num; }

            public String getAvg_grade() { return avg_grade; }

            public String getGrade_num() { return grade_num; }

            public String getPrice() { return price; }

            public String getTry_video1() { return try_video1; }

            public int getIs_pay() { return is_pay; }

            public boolean isIs_buy() { return is_buy; }

            public int getIs_collect() { return is_collect; }
        }

        /**
         * A review entry whose grade is a float; keys absent from a review leave null strings or
         * 0.0.
         */
        public static class GradesBean {
            private String pic;
            private String nick;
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
