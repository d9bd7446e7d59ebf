/*
 * Carries the update check result: the latest version string, its package path, and whether the
 * installed version is current.
 */
package com.talverix.hyeducation.entity;

/**
 * 版本检查: is_current 为 0 时需要更新, path 为安装包地址
 */
public class Checkversionbean extends BaseBean<Checkversionbean.DataBean> {

    public static class DataBean {
        private String version;
        private String path;
        /**
         * An int, so an absent key reads as 0, the same as the needs-update value.
         */
        private int is_current;

        public String getVersion() { return version; }

        public String getPath() { return path; }

        public int getIs_current() { return is_current; }
    }
}
