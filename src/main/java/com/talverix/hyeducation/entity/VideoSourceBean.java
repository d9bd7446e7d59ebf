/*
 * Returns a chapter's two playable sources plus its introduction text.
 */
package com.talverix.hyeducation.entity;

/**
 * 视频地址; data.status 1 表示有视频, content 为章节介绍
 */
public class VideoSourceBean extends BaseBean<VideoSourceBean.DataBean> {

    public static class DataBean {
        /**
         * This is not the envelope status; getStatus() and getData().getStatus() are read
         * separately.
         */
        private int status;
        private String source1;
        private String source2;
        private String content;

        public int getStatus() { return status; }

        public String getSource1() { return source1; }

        public String getSource2() { return source2; }

        public String getContent() { return content; }
    }
}
