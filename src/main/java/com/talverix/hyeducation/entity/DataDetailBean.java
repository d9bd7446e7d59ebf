/*
 * Carries one document's detail: name, images, file entries, pricing and ownership flags. Only
 * DocumentBean is Serializable, so it can be passed on alone through Java serialization, while the
 * outer wrappers cannot.
 */
package com.talverix.hyeducation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资料详情; is_pay 0 为免费, is_paper 1 为纸质书, size 为字节数, detail 为 HTML
 */
public class DataDetailBean extends BaseBean<DataDetailBean.DataBean> {

    public static class DataBean {
        private DocumentBean document;

        public DocumentBean getDocument() { return document; }

        /**
         * Declares no serialVersionUID, so adding or removing fields changes the computed value,
         * and earlier serialized copies then fail to deserialize.
         */
        public static class DocumentBean implements Serializable {
            private String name;
            private String pic;
            /**
             * A list of image entries alongside the single pic; it is null when the key is absent.
             */
            private List<String> pics;
            private String describtion;
            private String detail;
            private String category_name;
            /**
             * A String holding a byte count; for example, "2097152" parses to 2097152 / (1024 *
             * 1024) = 2 MB, and non-numeric text makes Long.parseLong throw.
             */
            private String size;
            private String file;
            private String try_file;
            private String student_num;
            /**
             * A float here, while CourseBean's avg_grade is a String.
             */
            private float avg_grade;
            private String price;
            /**
             * An int, so compare it with 0, not with "0" as in the list beans.
             */
            private int is_pay;
            private boolean is_buy;
            private int is_collect;
            /**
             * An absent key reads as 0, the same value as not being a paper book.
             */
            private int is_paper;

            public String getName() { return name; }

            public String getPic() { return pic; }

            public List<String> getPics() { return pics; }

            public String getDescribtion() { return describtion; }

            public String getDetail() { return detail; }

            public String getCategory_name() { return category_name; }

            public String getSize() { return size; }

            public String getFile() { return file; }

            public String getTry_file() { return try_file; }

            public String getStudent_num() { return student_num; }

            public float getAvg_grade() { return avg_grade; }

            public String getPrice() { return price; }

            public int getIs_pay() { return is_pay; }

            public boolean isIs_buy() { return is_buy; }

            public int getIs_collect() { return is_collect; }

            public int getIs_paper() { return is_paper; }
        }

        /** 评价项, 与 CourseDetailBean.DataBean.GradesBean 相同 */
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
