package com.talverix.hyeducation.impl;

/** A cart row's check marker was tapped: the row and its new state. */
public interface OnCheckedPostionListener {
    void setOnCheckedPostion(int position, boolean isChecked);
}
