/*
 * Supplies the id, token and type for collecting, then receives the raw result.
 */
package com.talverix.hyeducation.iview;

public interface ICollectionView {
    String getCollectionId();
    String getToken();
    String getType();
    void collectionSuccess(String result);
}
