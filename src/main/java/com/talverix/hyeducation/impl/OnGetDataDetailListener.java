package com.talverix.hyeducation.impl;

import com.talverix.hyeducation.entity.DataDetailBean;

/** Hands the loaded document back to the screen that holds the description tab. */
public interface OnGetDataDetailListener {
    void getData(DataDetailBean.DataBean.DocumentBean data);
}
