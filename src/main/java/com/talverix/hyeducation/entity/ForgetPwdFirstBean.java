/*
 * The result sits at getData().getResult(); an absent key reads 0, the same value as unregistered.
 */
package com.talverix.hyeducation.entity;

/**
 * 检查手机号: data {"result":int}, 0 未注册, 1 已注册
 */
public class ForgetPwdFirstBean extends BaseBean<ForgetPwdFirstBean.DataBean> {

    public static class DataBean {
        private int result;

        public int getResult() { return result; }
    }
}
