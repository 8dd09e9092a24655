/*
 * Holds one order-list result as plain mutable data: an outer object with a success flag, a
 * numeric code, a message and a DataEntity, which in turn holds a record count and a list of
 * ResultListEntity rows. Every type only stores what its setters receive and returns it from its
 * getters; none validates, converts or derives a value. None declares a constructor, so each gets
 * the implicit no-argument one and starts with zeroes, false and nulls. Callers fill fields
 * through setters and read them back through getters in any order.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class MyOrdersEntity {

    /**
     * Null until setData is called; nothing here creates a DataEntity, so callers of getData must
     * handle null.
     */
    private DataEntity data;
    /**
     * Defaults to false, so an object whose setSuccess was never called reads as unsuccessful
     * through isSuccess.
     */
    private boolean success;
    private int resultCode;
    private String resultMsg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataEntity getData() {
        return data;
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

    public static class DataEntity {

        /**
         * Stored independently of resultList: nothing ties it to the list size, so a count of 20
         * beside a list of 10 rows is kept as is.
         */
        private int recordCount;
        /**
         * getResultList returns this same reference, not a copy, so changes to the returned list
         * change this object; it is null, not empty, until set.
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
            private String cdate;
            private int productId;
            private String storeName;
            /**
             * Prices and totalIntegral are kept as String while cnt is an int; the class never
             * checks totalPrice against price and cnt, and any numeric use needs parsing by the
             * caller.
             */
            private String totalPrice;
            private String price;
            private String integral;
            private String productSmallurl;
            private int cnt;
            /**
             * Plain int passed through unchanged; the class gives its values no meaning and it
             * reads 0 when unset.
             */
            private int payStatus;
            private String productName;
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

            public void setStoreName(String storeName) {
                this.storeName = storeName;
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

            public void setProductSmallurl(String productSmallurl) {
                this.productSmallurl = productSmallurl;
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

            public String getStoreName() {
                return storeName;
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

            public String getProductSmallurl() {
                return productSmallurl;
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

            public String getTotalIntegral() {
                return totalIntegral;
            }
        }
    }
}
