/*
 * Paged list contract with list id, type and page number, plus refresh and load-more callbacks.
 */
package com.talverix.hyeducation.iview;

public interface IQuestionListView {
    String getQuestionListId();
    String getType();
    String getPageNo();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
