/*
 * Holds the signed-in user's profile as returned by getinfo: contact, study and shipping details,
 * plus numeric flags. Int fields read 0 when their keys are absent, so a missing value cannot be
 * told apart from a 0 the server sent.
 */
package com.talverix.hyeducation.entity;

/**
 * 用户信息 (getinfo)
 */
public class LoginGetInfoBean extends BaseBean<LoginGetInfoBean.DataBean> {

    public static class DataBean {
        private String phone;
        private String major;
        private String name;
        private String nick;
        private String address;
        private String pic;
        private String school;
        private String interest;
        private String address_user;
        private String address_phone;
        private int gender;
        private int grade;
        private int is_vip;
        private int is_new;

        public String getPhone() { return phone; }

        public String getMajor() { return major; }

        public String getName() { return name; }

        public String getNick() { return nick; }

        public String getAddress() { return address; }

        public String getPic() { return pic; }

        public String getSchool() { return school; }

        public String getInterest() { return interest; }

        public String getAddress_user() { return address_user; }

        public String getAddress_phone() { return address_phone; }

        public int getGender() { return gender; }

        public int getGrade() { return grade; }

        public int getIs_vip() { return is_vip; }

        /**
         * The getter is named getis_new, not getIs_new, so callers must use that exact name.
         */
        public int getis_new() { return is_new; }
    }
}
