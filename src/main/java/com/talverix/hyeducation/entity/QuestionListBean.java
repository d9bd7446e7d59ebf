/*
 * Lists questions for the Q&A page, each with an int id, the asker's picture and nick, the
 * question, an answer and a time.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 问答列表; question 和 answer 为 Base64
 */
public class QuestionListBean extends BaseBean<List<QuestionListBean.DataBean>> {

    public static class DataBean {
        private int id;
        private String pic;
        private String nick;
        private String question;
        /**
         * Encoded like question, and null when the key is absent.
         */
        private String answer;
        private String create_time;

        public int getId() { return id; }

        public String getPic() { return pic; }

        public String getNick() { return nick; }

        public String getQuestion() { return question; }

        public String getAnswer() { return answer; }

        public String getCreate_time() { return create_time; }
    }
}
