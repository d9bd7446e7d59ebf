/*
 * Supplies phone number, password and identify code, and receives success or error text
 * separately.
 */
package com.talverix.hyeducation.iview;

public interface IForgetPwdSecondView {
    String getPhoneNumber();
    String getPassWord();
    String getIdentifyCode();
    void onSuccess(String result);
    void onErro(String result);
}
