/*
 * Paged contract with page number and size strings, plus refresh and load-more callbacks.
 */
package com.talverix.hyeducation.iview;

public interface IexamArticleView {
    String getPageNo();
    String getSize();
    void ExamRefreshSuccess(String result);
    void ExamLoadMoreSuccess(String result);
}
