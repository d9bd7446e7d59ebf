/*
 * Paged contract: page number and token go in, and refresh and load-more result strings come out.
 */
package com.talverix.hyeducation.iview;

public interface IMyOrderListView {
    String getPageNo();
    String getToken();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
