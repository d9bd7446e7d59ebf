/*
 * Holds one article's detail inside the shared status/msg/data envelope; every field, including
 * utime and admin_id, arrives as a String.
 */
package com.talverix.hyeducation.entity;

/**
 * 文章详情, content 为 HTML
 */
public class ArticelDetailBean extends BaseBean<ArticelDetailBean.DataBean> {

    /**
     * No field has an initializer, so keys left out of the response stay null.
     */
    public static class DataBean {
        private String admin_id;
        private String utime;
        private String title;
        private String content;

        public String getAdmin_id() { return admin_id; }

        public String getUtime() { return utime; }

        public String getTitle() { return title; }

        public String getContent() { return content; }
    }
}
