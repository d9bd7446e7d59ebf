/*
 * Supplies id, content, grade, token and type strings, and declares no result callback.
 */
package com.talverix.hyeducation.iview;

public interface IaddGradeView {
    String getaddGradId();
    String getContent();
    String getGrade();
    String getToken();
    String getType();
}
