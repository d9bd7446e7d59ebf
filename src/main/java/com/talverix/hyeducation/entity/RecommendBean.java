package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 首页推荐轮播: type 3 时 content 为网址, 2 为资料 id, 其他为课程 id
 */
public class RecommendBean extends BaseBean<List<RecommendBean.DataBean>> {

    public static class DataBean {
        private String pic;
        private int type;
        private String content;

        public String getPic() { return pic; }

        public int getType() { return type; }

        public String getContent() { return content; }
    }
}
