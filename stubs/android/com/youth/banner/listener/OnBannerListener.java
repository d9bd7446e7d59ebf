// Replacement for youth banner's click listener (no registry serves it).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
