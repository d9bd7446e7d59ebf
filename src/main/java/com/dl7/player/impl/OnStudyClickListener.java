/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.dl7.player.impl;

public interface OnStudyClickListener {
    /**
     * 描述:去学习
     */
    void setOnStudyListener();
}
