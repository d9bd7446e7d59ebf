/*
 * Exposes only a token string, and declares no result callback.
 */
package com.talverix.hyeducation.iview;

public interface IShopCarView {
    String getToken();
}
