package com.talverix.hyeducation.impl;

/** Asks the host screen to show the tab at index. */
public interface OnShowFragmentListener {
    void setOnShowListener(int index);
}
