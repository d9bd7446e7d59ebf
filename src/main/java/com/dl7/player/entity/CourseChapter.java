/*
 * A plain data holder with getters only and no setters or constructor, so whatever fills the
 * fields by name, such as a JSON reader, must find them under these exact names. The reply nests a
 * status and message, then data, which holds the id of the video watched last and the chapters,
 * each carrying its own videos.
 */
package com.dl7.player.entity;

import java.util.List;

/**
 * The player library's reading of the {@code coursechapter} reply: the course's chapters with their
 * videos, and the video the user watched last. Same JSON as the app's CourseChapterBean.
 */
public class CourseChapter {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is compared with each VideosBean id to mark the current video. It stays 0 when
         * nothing fills it, since that is an int field's default.
         */
        private int current_video_id;
        /**
         * This may be null when the reply carries no chapters. IjkPlayerView passes it unchecked
         * to its chapter adapter.
         */
        private List<ChapterBean> chapter;

        public int getCurrent_video_id() {
            return current_video_id;
        }

        public List<ChapterBean> getChapter() {
            return chapter;
        }

        public static class ChapterBean {
            private String chapter_sort;
            private String chapter_name;
            private List<VideosBean> videos;

            public String getChapter_sort() {
                return chapter_sort;
            }

            public String getChapter_name() {
                return chapter_name;
            }

            public List<VideosBean> getVideos() {
                return videos;
            }

            public static class VideosBean {
                private int id;
                private String sort;
                private String name;

                public int getId() {
                    return id;
                }

                public String getSort() {
                    return sort;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
