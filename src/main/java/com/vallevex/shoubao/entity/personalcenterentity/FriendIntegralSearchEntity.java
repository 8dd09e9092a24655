/*
 * Models a search result under the shared success flag, result code and message. DataEntity keeps
 * one branchIntegral String plus a list of BranchIntegralListEntity rows with nickname, account,
 * branchIntegral and clickDateMonth, all Strings. Its fields and accessors match
 * Brach2MeIntegralEntity one for one, yet the two are separate types, so a row of one cannot be
 * passed where the other is expected. Values are stored and returned unchanged, and anything unset
 * reads as null.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class FriendIntegralSearchEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;

    private DataEntity data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setData(DataEntity data) {
        this.data = data;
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

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String branchIntegral;

        /**
         * The same list object the caller gets from getBranchIntegralList; null until set.
         */
        private List<BranchIntegralListEntity> branchIntegralList;

        public void setBranchIntegral(String branchIntegral) {
            this.branchIntegral = branchIntegral;
        }

        public void setBranchIntegralList(List<BranchIntegralListEntity> branchIntegralList) {
            this.branchIntegralList = branchIntegralList;
        }

        public String getBranchIntegral() {
            return branchIntegral;
        }

        public List<BranchIntegralListEntity> getBranchIntegralList() {
            return branchIntegralList;
        }

        public static class BranchIntegralListEntity {
            private String nickname;
            private String account;
            /**
             * Each row's figure is a String independent of the payload's branchIntegral; no method
             * relates the two.
             */
            private String branchIntegral;
            private String clickDateMonth;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setBranchIntegral(String branchIntegral) {
                this.branchIntegral = branchIntegral;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setClickDateMonth(String clickDateMonth) {
                this.clickDateMonth = clickDateMonth;
            }

            public String getNickname() {
                return nickname;
            }

            public String getBranchIntegral() {
                return branchIntegral;
            }

            public String getAccount() {
                return account;
            }

            public String getClickDateMonth() {
                return clickDateMonth;
            }
        }
    }
}
