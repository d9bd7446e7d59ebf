/*
 * Holds one question and the answers posted to it; both carry a user nick, content and a time, and
 * answers also carry a user picture.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 问题详情和回答列表; content 为 Base64
 */
public class QuestionDetailBean extends BaseBean<QuestionDetailBean.DataBean> {

    public static class DataBean {
        private Question question;
        private List<AnswerBean> answer;

        public Question getQuestion() { return question; }

        public List<AnswerBean> getAnswer() { return answer; }

        public static class Question {
            private String user_nick;
            /**
             * Base64 text returned undecoded, like the content of each answer.
             */
            private String content;
            private String create_time;

            public String getUser_nick() { return user_nick; }

            public String getContent() { return content; }

            public String getCreate_time() { return create_time; }
        }

        /**
         * Inside QuestionDetailBean, this nested AnswerBean shadows the package-level AnswerBean,
         * so answer holds these entries, not the Integer-based response type.
         */
        public static class AnswerBean {
            private String user_nick;
            private String user_pic;
            private String content;
            private String create_time;

            public String getUser_nick() { return user_nick; }

            public String getUser_pic() { return user_pic; }

            public String getContent() { return content; }

            public String getCreate_time() { return create_time; }
        }
    }
}
