/*
 * Screen contract giving type, page number and URL, and taking refresh or load-more result
 * strings.
 */
package com.talverix.hyeducation.iview;

public interface ICourseRecommendView {
    String getType();
    String getPageNo();
    String getUrl();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
