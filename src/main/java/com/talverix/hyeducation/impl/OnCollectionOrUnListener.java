package com.talverix.hyeducation.impl;

import com.talverix.hyeducation.entity.HomeListBean;

/** Collect (1) or uncollect (0) a home course card; coursetType 0 is the random list, 1 the new one. */
public interface OnCollectionOrUnListener {
    void setOnCollectionUnListener(int collectioni, int position, int coursetType, HomeListBean.DataBean itemdata);
}
