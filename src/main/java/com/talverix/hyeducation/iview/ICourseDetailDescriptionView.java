/*
 * Contract through which a screen hands out a course id and a token string.
 */
package com.talverix.hyeducation.iview;

public interface ICourseDetailDescriptionView {
    String getCourseId();
    String getToken();
}
