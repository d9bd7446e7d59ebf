package com.talverix.hyeducation.impl;

import com.talverix.hyeducation.entity.VideoSourceBean;

/** Another chapter's video was loaded from the chapter list: play it. */
public interface OnChapterToChapterListener {
    void setOnChapterToChapterListener(VideoSourceBean videoSourceBean, String title, String videoid);
}
