/*
 * Paged list contract with id, type and page number, plus refresh and load-more callbacks.
 */
package com.talverix.hyeducation.iview;

public interface IGradeListView {
    String getSameId();
    String getType();
    String pagetNo();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
