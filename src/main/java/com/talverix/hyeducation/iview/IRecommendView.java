/*
 * Single-method contract that receives a result string through onRecommendSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IRecommendView {
    void onRecommendSuccess(String result);
}
