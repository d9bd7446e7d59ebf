/*
 * Exposes a phone number string, and declares no result callback.
 */
package com.talverix.hyeducation.iview;

public interface IForgetPwd {
    String getPhone();
}
