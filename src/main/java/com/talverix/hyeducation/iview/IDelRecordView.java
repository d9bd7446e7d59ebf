/*
 * Supplies ids, token and type strings, and receives a result string through OnDelSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IDelRecordView {
    String getIds();
    String getToken();
    String getType();
    void OnDelSuccess(String result);
}
