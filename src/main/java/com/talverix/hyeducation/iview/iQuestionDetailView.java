/*
 * Paged list contract: supplies a question id and page number, and takes refresh and load-more
 * results.
 */
package com.talverix.hyeducation.iview;

public interface iQuestionDetailView {
    String getQuestionId();
    String getPageNo();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
