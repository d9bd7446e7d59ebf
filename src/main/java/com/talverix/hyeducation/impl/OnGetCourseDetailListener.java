package com.talverix.hyeducation.impl;

import com.talverix.hyeducation.entity.CourseDetailBean;

/** Hands the loaded course back to the screen that holds the description tab. */
public interface OnGetCourseDetailListener {
    void getData(CourseDetailBean.DataBean.CourseBean data);
}
