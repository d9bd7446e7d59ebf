/*
 * Paged list contract: supplies a list id and page number, and takes refresh and load-more result
 * strings.
 */
package com.talverix.hyeducation.iview;

public interface IDataQuestionListView {
    String getQuestionListId();
    String getPageNo();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
