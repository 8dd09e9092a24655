/*
 * Models a list of collected products: an envelope with a success flag, a result code and a
 * message wraps a DataEntity that holds a record count and a list of ResultListEntity items. Each
 * item describes one product with its price and integral and their original values. Every member
 * only stores and returns a field; none converts, checks or links values. Fields never set keep
 * their defaults: 0 for the ints and null for the Strings.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 我的商品积分收藏
 */

public class MyProductCollectionEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * data is null until setData runs, so callers must check it before reaching the list.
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

        private int recordCount;
        /**
         * resultList may be null or empty, and recordCount is not checked against its size.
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

            /**
             * id and productId are separate int fields with separate setters, so setting one
             * leaves the other unchanged.
             */
            private int id;
            private String businessId;
            /**
             * price, integral, originalprice and originalintegral are Strings. Comparing current
             * with original values needs parsing first, and Integer.parseInt or Double.parseDouble
             * throws on null or empty text.
             */
            private String price;
            private String integral;
            private String originalprice;
            private String originalintegral;
            /**
             * type is an int with no range enforced; any value set is returned.
             */
            private int type;
            /**
             * cdate is kept as unparsed text.
             */
            private String cdate;
            /**
             * tradeId is a String here while the id fields are ints.
             */
            private String tradeId;
            private String bigurl;
            private int productId;
            private String note;

            public void setNote(String note) {
                this.note = note;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setOriginalprice(String originalprice) {
                this.originalprice = originalprice;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setBigurl(String bigurl) {
                this.bigurl = bigurl;
            }

            public void setTradeId(String tradeId) {
                this.tradeId = tradeId;
            }

            public void setOriginalintegral(String originalintegral) {
                this.originalintegral = originalintegral;
            }

            public String getNote() {
                return note;
            }

            public String getCdate() {
                return cdate;
            }

            public int getProductId() {
                return productId;
            }

            public String getPrice() {
                return price;
            }

            public String getIntegral() {
                return integral;
            }

            public String getOriginalprice() {
                return originalprice;
            }

            public String getBusinessId() {
                return businessId;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getBigurl() {
                return bigurl;
            }

            public String getTradeId() {
                return tradeId;
            }

            public String getOriginalintegral() {
                return originalintegral;
            }



        }
    }
}
