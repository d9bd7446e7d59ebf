/*
 * Supplies an answer id, the content text and a token for a request.
 */
package com.talverix.hyeducation.iview;

public interface IAnswerView {
    String getAnswerId();
    String getContent();
    String getToken();
}
