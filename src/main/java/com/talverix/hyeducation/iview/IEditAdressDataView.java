/*
 * Supplies separate key/value pairs for user and phone edits plus a token, with one success
 * callback for each edit.
 */
package com.talverix.hyeducation.iview;

public interface IEditAdressDataView {
    String getUserKey();
    String getUserValue();
    String getPhoneKey();
    String getPhoneValue();
    String getToken();
    void editUserSuccess(String result);
    void editPhoneSuccess(String result);
}
