/*
 * Paged list contract with page number, token, type and URL, plus refresh and load-more callbacks.
 */
package com.talverix.hyeducation.iview;

public interface IPlayAndCollectionRecordView {
    String getPageNo();
    String getToken();
    String getType();
    String getUrl();
    void LoadMoreSuccess(String result);
    void RefreshSuccess(String result);
}
