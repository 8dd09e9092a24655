/*
 * Holds a payment order result: a success flag, a numeric code and a message wrap a data part
 * whose resultList contains groups, and each group holds its own orderList of order rows. Reaching
 * a row takes two list levels, getData().getResultList().get(i).getOrderList().get(j), and data,
 * either list or a row can be null if it was never set. Every class in the tree implements
 * Serializable, so an instance can be serialized whole, which works only if each assigned List
 * implementation is serializable too. Rows carry identifiers, product and business store data,
 * status values and double amounts, and only store and return them.
 */
package com.vallevex.shoubao.entity.myorder;

import java.io.Serializable;
import java.util.List;

public class PayOrderEntity implements Serializable{

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * data is null until setData runs, so isSuccess and the result code can be read even when no
     * payload was set.
     */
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

    public static class DataEntity implements Serializable {
        /**
         * Unlike the other result classes, this data part has no recordCount, only the list of
         * groups.
         */
        private List<ResultListEntity> resultList;

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        /**
         * These are nested static classes, so a group or a row can be built on its own, without an
         * enclosing PayOrderEntity or DataEntity instance.
         */
        public static class ResultListEntity implements Serializable {
            /**
             * Each group keeps its own list, and nothing merges rows across groups, so callers
             * that walk all orders need a nested loop.
             */
            private List<OrderListEntity> orderList;

            public void setOrderList(List<OrderListEntity> orderList) {
                this.orderList = orderList;
            }

            public List<OrderListEntity> getOrderList() {
                return orderList;
            }

            public static class OrderListEntity implements Serializable {
                private int ordersId;
                private String cdate;
                private int productId;
                /**
                 * Amounts in this row are doubles, while MyOrdersEntity keeps fields of the same
                 * names as Strings, so copying between them needs conversion.
                 */
                private double totalPrice;
                private double price;
                private double integral;
                /**
                 * cnt is an int separate from totalPrice and totalIntegral; nothing here checks
                 * that a total equals the unit amount times cnt.
                 */
                private int cnt;
                /**
                 * payStatus and status are separate ints that no code here relates. Each keeps the
                 * value its setter received, 0 by default.
                 */
                private int payStatus;
                private String productName;
                private String productSmallurl;
                private double totalIntegral;

                /**
                 * title, name and productTitle are three separate strings; nothing here falls back
                 * from one to another when one is null.
                 */
                private String title;
                private String name;
                private String productTitle;
                private String ordersNumber;
                /**
                 * The field is spelled consumCode here and consumeCode in OrderDetail, so code
                 * that copies between the two must use each class's own accessor names.
                 */
                private String consumCode;
                private int status;

                /**
                 * businessId and businessStoreId are Strings while ordersId and productId are
                 * ints, so id types differ within the same row.
                 */
                private String businessId;
                private String businessStoreId;

                public String getBusinessStoreId() {
                    return businessStoreId;
                }

                public void setBusinessStoreId(String businessStoreId) {
                    this.businessStoreId = businessStoreId;
                }

                public String getProductTitle() {
                    return productTitle;
                }

                public void setProductTitle(String productTitle) {
                    this.productTitle = productTitle;
                }

                public String getBusinessId() {
                    return businessId;
                }

                public void setBusinessId(String businessId) {
                    this.businessId = businessId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOrdersNumber() {
                    return ordersNumber;
                }

                public void setOrdersNumber(String ordersNumber) {
                    this.ordersNumber = ordersNumber;
                }

                public void setConsumCode(String consumCode) {
                    this.consumCode = consumCode;
                }

                public void setOrdersId(int ordersId) {
                    this.ordersId = ordersId;
                }

                public void setCdate(String cdate) {
                    this.cdate = cdate;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setTotalPrice(double totalPrice) {
                    this.totalPrice = totalPrice;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setIntegral(double integral) {
                    this.integral = integral;
                }

                public void setCnt(int cnt) {
                    this.cnt = cnt;
                }

                public void setPayStatus(int payStatus) {
                    this.payStatus = payStatus;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setProductSmallurl(String productSmallurl) {
                    this.productSmallurl = productSmallurl;
                }

                public void setTotalIntegral(double totalIntegral) {
                    this.totalIntegral = totalIntegral;
                }

                public String getConsumCode() {
                    return consumCode;
                }

                public int getOrdersId() {
                    return ordersId;
                }

                public String getCdate() {
                    return cdate;
                }

                public int getProductId() {
                    return productId;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }

                public double getPrice() {
                    return price;
                }

                public double getIntegral() {
                    return integral;
                }

                public int getCnt() {
                    return cnt;
                }

                public int getPayStatus() {
                    return payStatus;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductSmallurl() {
                    return productSmallurl;
                }

                public double getTotalIntegral() {
                    return totalIntegral;
                }
            }
        }
    }
}
