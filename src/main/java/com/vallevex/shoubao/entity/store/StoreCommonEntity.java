/*
 * Holds a store product listing: an envelope with a success flag, a code, a message and a
 * DataEntity. That DataEntity wraps a record count and a list of ResultListEntity product entries.
 * Each entry keeps price, original price and integral as doubles, a productId as an int and a
 * count as a String. All types are mutable holders with default constructors and no validation.
 */
package com.vallevex.shoubao.entity.store;

import java.util.List;

public class StoreCommonEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setData is called; getData returns that reference directly.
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

    public static class DataEntity {

        /**
         * Set separately from resultList and not kept equal to its size.
         */
        private int recordCount;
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

        /**
         * One product entry. It has the same field set as the entries in StoreVouchersEntity, but
         * the types are unrelated, so moving data between them needs field-by-field copying.
         */
        public static class ResultListEntity {

            private String name;
            private int productId;
            /**
             * count is a String while productId is an int, so numeric use of count requires
             * parsing and fails on null or non-numeric text.
             */
            private String count;

            /**
             * Doubles default to 0.0 when never set, so an unset price and a price of 0.0 look the
             * same.
             */
            private double originalprice;
            private String title;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            /**
             * These fields sit between methods, but none has an initializer, so their position
             * changes nothing and each still starts at null or 0.0.
             */
            private String smallurl;
            private double price;
            private double integral;

            public void setOriginalprice(double originalprice) {
                this.originalprice = originalprice;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setIntegral(double integral) {
                this.integral = integral;
            }

            public double getOriginalprice() {
                return originalprice;
            }

            public String getTitle() {
                return title;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public double getPrice() {
                return price;
            }

            public double getIntegral() {
                return integral;
            }
        }
    }
}
