/*
 * Models a list of collected store items: an envelope with a success flag, a result code and a
 * message wraps a DataEntity of a record count and a list of ResultListEntity entries. Each entry
 * stores identifiers, prices and integral values, image URLs, a date, a note and three comment
 * counts. Members are plain setters and getters with no checks. The only behaviour beyond storage
 * is that the three comment counts start as "0" rather than null.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 我的店铺积分收藏
 */

public class MyStoreCollectionEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * data is null until setData runs.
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
         * recordCount and resultList are independent; a recordCount of 10 can sit beside an empty
         * list.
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
             * id is an int while productId is a String, so the two identifiers cannot be swapped
             * without conversion.
             */
            private int id;
            private String businessId;
            private String name;
            /**
             * price, integral, originalprice and originalintegral are text and must be parsed
             * before any calculation; standard number parsing throws on null or empty text.
             */
            private String price;
            private String integral;
            private String originalprice;
            private String originalintegral;
            /**
             * bigurl and smallurl are separate fields; getBigurl returns only bigurl, with no
             * fallback to smallurl.
             */
            private String bigurl;
            private int type;
            /**
             * cdate is held as unparsed text.
             */
            private String cdate;
            /**
             * goodComment, middleComment and badComment default to "0". A freshly built entry
             * returns "0" from getGoodComment, while getNote and the other unset Strings return
             * null. Passing null to one of these setters replaces the default with null.
             */
            private String goodComment = "0";
            private String middleComment = "0";
            private String badComment = "0";
            private String note;
            private String smallurl;
            /**
             * productId and tradeId are Strings here, unlike the int productId in
             * MyProductCollectionEntity.
             */
            private String productId; //商品编号
            private String tradeId; //行业隔开

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getOriginalprice() {
                return originalprice;
            }

            public void setOriginalprice(String originalprice) {
                this.originalprice = originalprice;
            }

            public String getBigurl() {
                return bigurl;
            }

            public void setBigurl(String bigurl) {
                this.bigurl = bigurl;
            }

            public String getOriginalintegral() {
                return originalintegral;
            }

            public void setOriginalintegral(String originalintegral) {
                this.originalintegral = originalintegral;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setBadComment(String badComment) {
                this.badComment = badComment;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMiddleComment(String middleComment) {
                this.middleComment = middleComment;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * The comment-count setters accept any String, including non-numeric text; nothing
             * keeps them numeric.
             */
            public void setGoodComment(String goodComment) {
                this.goodComment = goodComment;
            }

            public void setTradeId(String tradeId) {
                this.tradeId = tradeId;
            }

            public String getNote() {
                return note;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public String getCdate() {
                return cdate;
            }

            public String getBadComment() {
                return badComment;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getName() {
                return name;
            }

            public String getMiddleComment() {
                return middleComment;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getGoodComment() {
                return goodComment;
            }

            public String getTradeId() {
                return tradeId;
            }
        }
    }
}
