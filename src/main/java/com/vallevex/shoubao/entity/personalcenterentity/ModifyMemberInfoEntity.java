/*
 * Reply to a profile edit. data is a list of records with nickname, birthday, sex and headUrl, the
 * same fields LoginEntity.DataEntity has setters for.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

/**
 * 修改会员信息的返回: the member as saved.
 */
public class ModifyMemberInfoEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String nickname;
        private String birthday;
        /**
         * An int, as in LoginEntity, so it can go to setSex without conversion.
         */
        private int sex;
        private String headUrl;

        public String getNickname() {
            return nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
