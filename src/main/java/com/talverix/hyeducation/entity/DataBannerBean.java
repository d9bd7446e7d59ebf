/*
 * The payload is a list of DataBean rows, each carrying only its pic String.
 */
package com.talverix.hyeducation.entity;

import java.util.List;

/**
 * 资料页轮播图
 */
public class DataBannerBean extends BaseBean<List<DataBannerBean.DataBean>> {

    public static class DataBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
