/*
 * Holds a result with a success flag, code, message and a DataEntity that keeps a totalIntegral
 * String and a list of ResultListEntity rows, each carrying nickname, shareIntegral, account and
 * getDate Strings. Every type stores and returns values unchanged and validates nothing.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class ZengSongIntegralDetailEntity {

    private DataEntity data;
    private boolean success;
    private int resultCode;
    private String resultMsg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public static class DataEntity {

        /**
         * Set separately from resultList; the class never adds up the rows' shareIntegral values,
         * so the two agree only if the caller keeps them so.
         */
        private String totalIntegral;
        /**
         * Null, not an empty list, until setResultList runs, and returned as the same object.
         */
        private List<ResultListEntity> resultList;

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {

            /**
             * Every row field is a String passed through as given, so empty or null values are
             * kept and returned as is.
             */
            private String nickname;
            private String shareIntegral;
            private String account;
            /**
             * Read through getGetDate, whose name doubles the get prefix.
             */
            private String getDate;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setShareIntegral(String shareIntegral) {
                this.shareIntegral = shareIntegral;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setGetDate(String getDate) {
                this.getDate = getDate;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShareIntegral() {
                return shareIntegral;
            }

            public String getAccount() {
                return account;
            }

            public String getGetDate() {
                return getDate;
            }
        }
    }
}
