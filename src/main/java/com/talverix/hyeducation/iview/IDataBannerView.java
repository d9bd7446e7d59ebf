/*
 * Single-method contract that receives a result string through OnBannerLoadSuccess.
 */
package com.talverix.hyeducation.iview;

public interface IDataBannerView {
    void OnBannerLoadSuccess(String result);
}
