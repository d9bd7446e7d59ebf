/*
 * Supplies id, token and type strings, and receives a result string through uncollectionSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IUnCollectionView {
    String getunCollectionId();
    String getToken();
    String getType();
    void uncollectionSuccess(String result);
}
