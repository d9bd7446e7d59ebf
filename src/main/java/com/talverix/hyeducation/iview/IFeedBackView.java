/*
 * Supplies token, contact and content strings, and declares no result callback.
 */
package com.talverix.hyeducation.iview;

public interface IFeedBackView {
    String getToken();
    String getContact();
    String getContent();
}
