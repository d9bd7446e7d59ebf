/*
 * Paged list contract: supplies an id and page number, and takes refresh and load-more result
 * strings.
 */
package com.talverix.hyeducation.iview;

public interface IDataGradeListView {
    String getSameId();
    String pagetNo();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
