/*
 * The send result sits at getData().getResult(); an absent key reads 0, which means not sent.
 */
package com.talverix.hyeducation.entity;

/**
 * 发送验证码: data {"result":int}, 1 表示已发送
 */
public class RegisterSmsBean extends BaseBean<RegisterSmsBean.DataBean> {

    public static class DataBean {
        private int result;

        public int getResult() { return result; }
    }
}
