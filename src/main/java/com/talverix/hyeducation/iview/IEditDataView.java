/*
 * Supplies a key, a value and a token, and receives success or error text through two callbacks.
 */
package com.talverix.hyeducation.iview;

public interface IEditDataView {
    String getKey();
    String getValue();
    String getToken();
    void getUserInfo(String result);
    void getUserInfoErro(String result);
}
