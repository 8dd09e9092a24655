/*
 * Holds an order list result: a success flag, a numeric code and a message wrap a data part with a
 * record count and a list of order rows. Each row carries order, product and store identifiers and
 * names, a payment status, a cnt value, and price and integral amounts. The classes only store and
 * return values. No field is derived from another, so totals are whatever the setters were given.
 */
package com.vallevex.shoubao.entity.myorder;

import java.util.List;

public class MyOrdersEntity {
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

    /**
     * recordCount and resultList are set separately and nothing keeps them in step, so recordCount
     * need not equal resultList.size().
     */
    public static class DataEntity {
        private int recordCount;
        /**
         * The same reference goes in and comes out. It is null until set, so callers that iterate
         * it should check for null.
         */
        private List<ResultListEntity> resultList;

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private int ordersId;
            /**
             * cdate is a String with no parsing, so ordering or comparing dates needs conversion
             * by the caller.
             */
            private String cdate;
            private int productId;
            /**
             * Money and integral amounts here are Strings, unlike the double fields in
             * PayOrderEntity, so arithmetic needs parsing first. Double.parseDouble throws
             * NumberFormatException on text that is not a number.
             */
            private String totalPrice;
            private String price;
            private String integral;
            /**
             * cnt is an int that defaults to 0. Nothing ties totalPrice to price multiplied by
             * cnt; each value is stored as given.
             */
            private int cnt;
            private String storeName;
            /**
             * payStatus is a raw int with no mapping to named states here, so its meaning rests
             * with whoever sets it.
             */
            private int payStatus;
            private String productName;
            private String productSmallurl;
            private String totalIntegral;

            public void setOrdersId(int ordersId) {
                this.ordersId = ordersId;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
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

            public void setTotalIntegral(String totalIntegral) {
                this.totalIntegral = totalIntegral;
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

            public String getTotalPrice() {
                return totalPrice;
            }

            public String getPrice() {
                return price;
            }

            public String getIntegral() {
                return integral;
            }

            public int getCnt() {
                return cnt;
            }

            public String getStoreName() {
                return storeName;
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

            public String getTotalIntegral() {
                return totalIntegral;
            }
        }
    }
}
