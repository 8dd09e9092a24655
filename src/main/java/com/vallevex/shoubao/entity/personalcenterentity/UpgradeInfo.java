/*
 * One upgrade record: grade id, start and end dates, amount and order number, all held as Strings.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

/**
 * 一条升级记录. memberGradeId is shown as text, so it is a String.
 */
public class UpgradeInfo {
    private String memberGradeId;
    private String cdate;
    private String endDate;
    /**
     * money is text, so totals need parsing first.
     */
    private String money;
    private String gradeOrdersNumber;

    public String getMemberGradeId() {
        return memberGradeId;
    }

    public String getCdate() {
        return cdate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMoney() {
        return money;
    }

    public String getGradeOrdersNumber() {
        return gradeOrdersNumber;
    }
}
