/*
 * Lists exam notices as pairs of string id and title; either field is null when its key is absent.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 招考信息列表
 */
public class ExamArticleListBean extends BaseBean<List<ExamArticleListBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String title;

        public String getId() { return id; }

        public String getTitle() { return title; }
    }
}
