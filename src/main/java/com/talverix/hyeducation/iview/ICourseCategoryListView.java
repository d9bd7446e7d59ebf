/*
 * Supplies paging query parameters and the url, then receives refresh and load-more results
 * separately.
 */
package com.talverix.hyeducation.iview;

public interface ICourseCategoryListView {
    String getId();
    String getType();
    String getPageNo();
    String getSort();
    String getUrl();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
