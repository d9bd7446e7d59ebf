/*
 * Supplies user name, password and token, and receives success or error text through two
 * callbacks.
 */
package com.talverix.hyeducation.iview;

public interface ILoginView {
    String getUserName();
    String getPassWord();
    String getToken();
    void getUserInfo(String result);
    void getUserInfoErro(String result);
}
