/*
 * One bank account: bank name and account number. Both are Strings, so leading zeros in the number
 * are kept.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

/**
 * 一个银行账户
 */
public class AddNewAccountEntity {
    private String bankName;
    private String bankNum;

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }
}
