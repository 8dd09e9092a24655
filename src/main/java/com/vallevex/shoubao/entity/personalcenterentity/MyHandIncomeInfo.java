/*
 * A standalone holder for four String fields (nickname, account, branchIntegral and
 * clickDateMonth) matching the rows nested in the integral list entities but not tied to any of
 * them; values pass through the setters and getters unchanged and default to null.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

public  class MyHandIncomeInfo{
        private String nickname;
        private String account;
        private String branchIntegral;
        private String clickDateMonth;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBranchIntegral() {
        return branchIntegral;
    }

    public void setBranchIntegral(String branchIntegral) {
        this.branchIntegral = branchIntegral;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getClickDateMonth() {
        return clickDateMonth;
    }

    public void setClickDateMonth(String clickDateMonth) {
        this.clickDateMonth = clickDateMonth;
    }
}
