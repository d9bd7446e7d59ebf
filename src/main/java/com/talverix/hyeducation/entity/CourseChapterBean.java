/*
 * Models a course's table of contents as chapters that each hold their videos, plus the id of the
 * current video. A caller finds that video by scanning each chapter's videos for an id equal to
 * current_video_id.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 课程章节; 与 com.dl7.player.entity.CourseChapter 解析同一份 JSON
 */
public class CourseChapterBean extends BaseBean<CourseChapterBean.DataBean> {

    public static class DataBean {
        /**
         * Compared against VideosBean.id, which is also an int; it reads 0 when absent, and 0 may
         * match no video.
         */
        private int current_video_id;
        private List<ChapterBean> chapter;

        public int getCurrent_video_id() { return current_video_id; }

        public List<ChapterBean> getChapter() { return chapter; }

        public static class ChapterBean {
            /**
             * Sort keys are Strings, so ordering them as text puts "10" before "2"; parse them
             * first to sort numerically.
             */
            private String chapter_sort;
            private String chapter_name;
            private List<VideosBean> videos;

            public String getChapter_sort() { return chapter_sort; }

            public String getChapter_name() { return chapter_name; }

            public List<VideosBean> getVideos() { return videos; }

            public static class VideosBean {
                private int id;
                private String sort;
                private String name;

                public int getId() { return id; }

                public String getSort() { return sort; }

                public String getName() { return name; }
            }
        }
    }
}
