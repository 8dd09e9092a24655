/*
 * One order row: ids, store and product, unit price, count, totals, payment method and status, and
 * the time left to pay. Every field is a String or an int, so the whole object serialises without
 * extra work.
 */
package com.vallevex.shoubao.entity;

import java.io.Serializable;

/**
 * 订单列表的一项. The unpaid-order list hands it to the pay screen as a Serializable extra.
 * ComputationTime (seconds left to pay) keeps the capital C of the order submit response.
 */
public class OrderAllInfo implements Serializable {
    private int ordersId;
    private String ordersNumber;
    private String cdate;
    private String storeName;
    private String businessStoreId;
    private String productName;
    private String productSmallurl;
    /**
     * Prices and totals are Strings, so any arithmetic has to parse them first.
     */
    private String price;
    /**
     * totalPrice is stored as received; it is never recomputed from price times cnt here.
     */
    private int cnt;
    private String totalPrice;
    private String totalBalance;
    private String payway;
    /**
     * payStatus and isCommon are int codes whose meanings are not defined in this class.
     */
    private int payStatus;
    private int isCommon;
    /**
     * The field name is the key the value is read under, so renaming it to lower camel case
     * changes which key it matches.
     */
    private String ComputationTime;

    public int getOrdersId() {
        return ordersId;
    }

    public String getOrdersNumber() {
        return ordersNumber;
    }

    public String getCdate() {
        return cdate;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getBusinessStoreId() {
        return businessStoreId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSmallurl() {
        return productSmallurl;
    }

    public String getPrice() {
        return price;
    }

    public int getCnt() {
        return cnt;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getPayway() {
        return payway;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getIsCommon() {
        return isCommon;
    }

    public String getComputationTime() {
        return ComputationTime;
    }
}
