/*
 * Receives three separate successful load results as raw text.
 */
package com.talverix.hyeducation.iview;

public interface ICategoryView {
    void OnLoadSuccess(String result);
    void OnLoadSuccessTwo(String result);
    void OnLoadSuccessThree(String result);
}
