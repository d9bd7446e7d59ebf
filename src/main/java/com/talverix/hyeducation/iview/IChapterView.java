/*
 * Supplies a course id and a token for a chapter request.
 */
package com.talverix.hyeducation.iview;

public interface IChapterView {
    String getCourseId();
    String getToken();
}
