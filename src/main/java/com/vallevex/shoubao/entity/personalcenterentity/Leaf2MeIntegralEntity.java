/*
 * Holds a summary and per-row figures under the shared success flag, result code and message.
 * Unlike Brach2MeIntegralEntity, its DataEntity names the summary totalIntegral. Each
 * BranchIntegralListEntity row still uses branchIntegral alongside nickname, account and
 * clickDateMonth, all Strings. The nested row type has the same simple name as those in
 * Brach2MeIntegralEntity and FriendIntegralSearchEntity but is a distinct class, so imports must
 * name the right outer class. Nothing here totals, parses or validates.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class Leaf2MeIntegralEntity {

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
        /**
         * Text, not a number; it is never recomputed from the rows, so it can disagree with their
         * sum.
         */
        private String totalIntegral;

        /**
         * Held and returned by reference, and null until setBranchIntegralList.
         */
        private List<BranchIntegralListEntity> branchIntegralList;

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setBranchIntegralList(List<BranchIntegralListEntity> branchIntegralList) {
            this.branchIntegralList = branchIntegralList;
        }

        public List<BranchIntegralListEntity> getBranchIntegralList() {
            return branchIntegralList;
        }

        public static class BranchIntegralListEntity {
            private String nickname;
            private String account;
            private String branchIntegral;
            private String clickDateMonth;

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setClickDateMonth(String clickDateMonth) {
                this.clickDateMonth = clickDateMonth;
            }

            public String getBranchIntegral() {
                return branchIntegral;
            }

            public void setBranchIntegral(String branchIntegral) {
                this.branchIntegral = branchIntegral;
            }

            public String getNickname() {
                return nickname;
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
