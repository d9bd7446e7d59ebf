/*
 * Supplies a course id and a token, then receives the chapter response text.
 */
package com.talverix.hyeducation.iview;

public interface ICourseChapterView {
    String getCourseId();
    String getToken();
    void getChapterSuccess(String result);
}
