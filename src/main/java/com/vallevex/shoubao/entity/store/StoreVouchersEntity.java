/*
 * Holds a store voucher listing: an envelope with a success flag, a code, a message and a
 * DataEntity. That DataEntity wraps a record count and a list of ResultListEntity entries. Each
 * entry keeps name, image, title and count as Strings, productId as an int, and prices and
 * integral as doubles. All types are mutable holders with default constructors and no checks, so
 * unset fields read as false, 0, 0.0 or null.
 */
package com.vallevex.shoubao.entity.store;

import java.util.List;

public class StoreVouchersEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setData is called, so a chain through getData must check it first.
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
         * Set separately from resultList; nothing makes it match the list's size.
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
         * Same fields as the product entries in StoreCommonEntity, but a distinct type, so a list
         * of one cannot be assigned to a list of the other without copying each field.
         */
        public static class ResultListEntity {

            private String name;
            private String smallurl;
            private int productId;
            /**
             * count is a String, unlike the int productId, so the caller must parse it before any
             * arithmetic.
             */
            private String count;
            /**
             * Doubles read 0.0 when never set, which is indistinguishable from a real zero price.
             */
            private double originalprice;
            private String title;
            private double price;
            private double integral;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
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

            public void setOriginalprice(double originalprice) {
                this.originalprice = originalprice;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public double getPrice() {
                return price;
            }

            public double getIntegral() {
                return integral;
            }
        }
    }
}
