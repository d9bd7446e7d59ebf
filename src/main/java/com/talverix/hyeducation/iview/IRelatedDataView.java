/*
 * Paged list contract: supplies a data id and page number, and takes refresh and load-more
 * results.
 */
package com.talverix.hyeducation.iview;

public interface IRelatedDataView {
    String getDataId();
    String getPageNo();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
