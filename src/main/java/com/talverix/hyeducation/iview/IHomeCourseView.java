/*
 * Supplies an int page size and a token, and receives success or error text for three separate
 * loads, plus a separate refresh success.
 */
package com.talverix.hyeducation.iview;

public interface IHomeCourseView {
    int getpageSize();
    String getToken();
    void getCourseRandSuccess(String result);
    void getCourseRandErro(String result);
    void getCourseNewSuccess(String result);
    void getCourseNewErro(String result);
    void getHomeDataSuccess(String result);
    void getHomeDataErro(String result);
    void getHomeDataRefreshSuccess(String result);
}
