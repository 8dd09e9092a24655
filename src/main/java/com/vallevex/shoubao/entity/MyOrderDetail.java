/*
 * Holds one order's details for display, each field with its own get and set and no checks between
 * them.
 */
package com.vallevex.shoubao.entity;

public class MyOrderDetail {
    private String productTitle;//团购名称
    private String ordersNumber;//订单编号
    /**
     * Kept as a string, so any date formatting or parsing is done by callers.
     */
    private String cdate;//日期
    /**
     * Stored as a double; the class does no rounding, so display code should format it to the
     * digits it needs.
     */
    private double price;//金额
    /**
     * A plain int code; this class has no constants or checks for the allowed values.
     */
    private int status;//状态
    /**
     * The name keeps the procduct spelling in both accessors, so callers must use getProcductName.
     */
    private String procductName;//商品名
    private String thirdNumber;//券号
    private String productSmallurl;//产品图

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getOrdersNumber() {
        return ordersNumber;
    }

    public void setOrdersNumber(String ordersNumber) {
        this.ordersNumber = ordersNumber;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProcductName() {
        return procductName;
    }

    public void setProcductName(String procductName) {
        this.procductName = procductName;
    }

    public String getThirdNumber() {
        return thirdNumber;
    }

    public void setThirdNumber(String thirdNumber) {
        this.thirdNumber = thirdNumber;
    }

    public String getProductSmallurl() {
        return productSmallurl;
    }

    public void setProductSmallurl(String productSmallurl) {
        this.productSmallurl = productSmallurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
