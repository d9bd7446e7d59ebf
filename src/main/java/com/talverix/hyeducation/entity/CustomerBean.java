/*
 * The payload is one DataBean holding a username and a nickname, both Strings, read only through
 * getters.
 */
package com.talverix.hyeducation.entity;

/**
 * 客服聊天账号
 */
public class CustomerBean extends BaseBean<CustomerBean.DataBean> {

    public static class DataBean {
        private String username;
        private String nickname;

        public String getUsername() { return username; }

        public String getNickname() { return nickname; }
    }
}
