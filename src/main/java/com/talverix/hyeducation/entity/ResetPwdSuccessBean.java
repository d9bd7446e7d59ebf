/*
 * The reset result sits at getData().getResult(); 0, including from an absent key, means the reset
 * did not succeed.
 */
package com.talverix.hyeducation.entity;

/**
 * 重置密码: data {"result":int}, 1 表示成功
 */
public class ResetPwdSuccessBean extends BaseBean<ResetPwdSuccessBean.DataBean> {

    public static class DataBean {
        private int result;

        public int getResult() { return result; }
    }
}
