/*
 * Carries the login token, which is later supplied through the views' getToken methods, plus the
 * chat account name and password issued with it.
 */
package com.talverix.hyeducation.entity;

/**
 * 登录: data 为 token 和聊天账号
 */
public class LoginGetTokenBean extends BaseBean<LoginGetTokenBean.DataBean> {

    public static class DataBean {
        private String token;
        private String emchat_username;
        private String emchat_password;

        public String getToken() { return token; }

        public String getEmchat_username() { return emchat_username; }

        public String getEmchat_password() { return emchat_password; }
    }
}
