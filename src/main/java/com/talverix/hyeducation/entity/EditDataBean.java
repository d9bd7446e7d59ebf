/*
 * Unlike the beans whose data is a bare Integer, the result here sits one level down, at
 * getData().getResult().
 */
package com.talverix.hyeducation.entity;

/**
 * 修改资料: data {"result":int}, 1 表示成功
 */
public class EditDataBean extends BaseBean<EditDataBean.DataBean> {

    public static class DataBean {
        private int result;

        public int getResult() { return result; }
    }
}
