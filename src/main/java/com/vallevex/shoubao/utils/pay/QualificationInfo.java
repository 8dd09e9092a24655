package com.vallevex.shoubao.utils.pay;

/**
 * 增加资格的订单, paid by WeChat or Alipay.
 */
public class QualificationInfo {
    private int id;
    private String ordersNumber;

    public int getId() {
        return id;
    }

    public String getOrdersNumber() {
        return ordersNumber;
    }
}
