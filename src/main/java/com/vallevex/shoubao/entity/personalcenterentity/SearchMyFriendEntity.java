/*
 * Friend search reply: a result code and a list of member records. Each record holds an id,
 * account, nickname, avatar, sex, age, city and area, a date, a branch count and a grade id, all
 * read-only.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

/**
 * 搜索好友的结果
 */
public class SearchMyFriendEntity {
    private int resultCode;
    private List<DataEntity> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int memberId;
        private String account;
        private String nickname;
        private String headUrl;
        private int sex;
        /**
         * Age is received as a number; it is not derived from a birthday here.
         */
        private int age;
        private String cityName;
        private String areaName;
        /**
         * The date is kept as text; no parsing happens in this class.
         */
        private String cdate;
        private int branchCount;
        /**
         * An int, like LoginEntity's memberGradeId, so the two can be compared directly.
         */
        private int memberGradeId;

        public int getMemberId() {
            return memberId;
        }

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getCdate() {
            return cdate;
        }

        public int getBranchCount() {
            return branchCount;
        }

        public int getMemberGradeId() {
            return memberGradeId;
        }
    }
}
