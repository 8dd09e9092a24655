package com.vallevex.shoubao.entity.logindata;

/**
 * 会员等级详情: the grade name and the most points a day it allows.
 */
public class GradeDetailByGeadeIdEntity {
    private int resultCode;
    private DataEntity data;

    public int getResultCode() {
        return resultCode;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private int integral;

        public String getName() {
            return name;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
