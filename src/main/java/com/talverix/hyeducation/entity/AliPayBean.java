/*
 * Wraps the Alipay order response; getData().getResult() yields the signed order string, or null
 * when the key is absent.
 */
package com.talverix.hyeducation.entity;

/**
 * 支付宝支付: data {"result":"签名后的订单信息"}
 */
public class AliPayBean extends BaseBean<AliPayBean.DataBean> {

    public static class DataBean {
        private String result;

        public String getResult() { return result; }
    }
}
