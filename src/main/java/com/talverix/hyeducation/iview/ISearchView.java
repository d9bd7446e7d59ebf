/*
 * Paged search contract: page number, type and keywords go in, and refresh and load-more results
 * come out.
 */
package com.talverix.hyeducation.iview;

public interface ISearchView {
    String getPageNo();
    String getType();
    String getSearchKeyWords();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
