/*
 * Reports whether a network connection is available; true means connected.
 */
package com.talverix.hyeducation.impl;

/**
 * 网络状态回调
 */
public interface OnNetWorkInfo {
    void setOnNetWorkInfo(boolean isHasNet);
}
