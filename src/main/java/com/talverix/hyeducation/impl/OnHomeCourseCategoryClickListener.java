package com.talverix.hyeducation.impl;

/** A tap on a home course card's category. */
public interface OnHomeCourseCategoryClickListener {
    void setOnCourseCategoryClickListener(String categoryId, String categoryName);
}
