/*
 * Login reply: a result code and the member record with token and profile fields. Both classes are
 * Serializable so the record can travel whole. Only nickname, headUrl, sex, birthday and integral
 * have setters, so only these can be changed in place after login.
 */
package com.vallevex.shoubao.entity;

import java.io.Serializable;

/**
 * 登录返回的会员信息. The personal centre hands it to the personal information screen as a
 * Serializable extra, so it and its data are Serializable.
 */
public class LoginEntity implements Serializable {
    private int resultCode;
    private DataEntity data;

    public int getResultCode() {
        return resultCode;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Every field type must stay serializable as well; a field that is not would make writing this
     * record into an Intent extra fail.
     */
    public static class DataEntity implements Serializable {
        private int id;
        private String userToken;
        private String account;
        private String name;
        private String nickname;
        private String headUrl;
        private int memberGradeId;
        private String type;
        /**
         * sex is an int code whose meanings are not defined in this class.
         */
        private int sex;
        private String birthday;
        private String provinceName;
        private String cityName;
        private String areaName;
        private String qrCodeUrl;
        /**
         * integral has a setter but no getter, so it can be updated but not read through this
         * class.
         */
        private double integral;

        public int getId() {
            return id;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getMemberGradeId() {
            return memberGradeId;
        }

        public String getType() {
            return type;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }
    }
}
