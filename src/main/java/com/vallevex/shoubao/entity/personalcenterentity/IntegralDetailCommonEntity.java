/*
 * Every field has a getter and a setter. integral is a String, so points keep whatever format they
 * were given, and cnt is the only int.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

/**
 * 积分明细的一行. The point screens copy each kind of detail row into this one shape for the list.
 */
public class IntegralDetailCommonEntity {
    /**
     * Fields that are never set stay null, so a list row has to allow for a missing name, account
     * or date.
     */
    private String name;
    private String account;
    private String date;
    private String integral;
    /**
     * Kept as a String; any conversion to a number is left to whoever reads it.
     */
    private String businessId;
    /**
     * Stays 0 if it is never set.
     */
    private int cnt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
