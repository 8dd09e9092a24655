/*
 * Holds only the order number.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

/**
 * 会员升级订单
 */
public class VIPLevelInfo {
    private String gradeOrdersNumber;

    public String getGradeOrdersNumber() {
        return gradeOrdersNumber;
    }
}
