/*
 * Declares a single callback that receives one chapter video object.
 */
package com.dl7.player.impl;

import com.dl7.player.entity.CourseChapter;

public interface OnGetChapterSourceListener {
    void setOnGetListener(CourseChapter.DataBean.ChapterBean.VideosBean video);
}
