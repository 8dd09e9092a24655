/*
 * Holds order detail records without a success and code wrapper: a record count, a list of detail
 * rows and a separate top-level cnt. The class and its row class implement Serializable, so a
 * whole instance can go through Java serialization, as long as the List assigned to resultList is
 * itself serializable. Rows keep identifiers, codes and product names, dates as strings, a double
 * price and an int status. They only store and return these values.
 */
package com.vallevex.shoubao.entity.myorder;

import java.io.Serializable;
import java.util.List;

public class OrderDetail implements Serializable{
    private int recordCount;
    private List<ResultListBean> resultList;

    /**
     * This top-level cnt is independent of each row's cnt and of recordCount; nothing adds or
     * compares them.
     */
    private int cnt;

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public static class ResultListBean implements Serializable{
        /**
         * Date-like fields such as cdate, paymentDate and StartTime are plain Strings, stored and
         * returned without parsing.
         */
        private String cdate;
        /**
         * id is a String here, whereas order ids are ints in the other order classes, so
         * comparisons across them need conversion.
         */
        private String id;
        private String consumeCode;
        private String StartTime;
        private int cnt;
        private String productTitle;
        private String ordersNumber;
        /**
         * price is a double here but a String in MyOrdersEntity rows, so values moved between the
         * two need conversion.
         */
        private double price;
        private String procductName;
        private String paymentDate;
        private String thirdNumber;
        private String productSmallurl;
        /**
         * status is a raw int. No constants or mapping define its values here, and it stays 0
         * until set.
         */
        private int status;

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getConsumeCode() {
            return consumeCode;
        }

        public void setConsumeCode(String consumeCode) {
            this.consumeCode = consumeCode;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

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
}
