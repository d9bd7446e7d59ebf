/*
 * Supplies question id, content, token and type strings, and declares no result callback.
 */
package com.talverix.hyeducation.iview;

public interface IQuestionView {
    String getQuestionId();
    String getContent();
    String getToken();
    String getType();
}
