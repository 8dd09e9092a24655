/*
 * Holds a parsed list response: a result code, a success flag and a message wrap a data part that
 * carries a record count and a list of entries, each describing one business with names, titles,
 * image and page URLs, coordinates, phone, address and comment fields. Nothing is computed or
 * checked; every getter returns exactly what its setter stored, and an unset field keeps its Java
 * default, null for strings and lists, 0 for ints and false for the flag.
 */
package com.vallevex.shoubao.entity;

import java.util.List;

public class AreYouLikeEntity {
    /**
     * Stays null until setData runs, so a caller going on to getData().getResultList() must handle
     * null at both steps.
     */
    private DataEntity data;
    private int resultCode;
    /**
     * Kept apart from resultCode; the class never derives one from the other, so each has to be
     * read on its own.
     */
    private boolean success;
    private String resultMsg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataEntity getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Page of entries: recordCount is set on its own and is never tied to resultList, so it may
     * differ from the list's size, which is the bound to use when indexing.
     */
    public static class DataEntity {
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
         * One business in the list; every field is independent, and any field never set stays null
         * or 0.
         */
        public static class ResultListEntity {
            private String tradeName;
            /**
             * The business id is text here, so code matching it against a numeric id, such as the
             * integer businessId column in the local store table, must convert it first.
             */
            private String businessId;
            private String groupTitle;
            private String smallurl;
            /**
             * Latitude and longitude are strings, so a caller needs to parse them, and handle a
             * null or malformed value, before using them as numbers.
             */
            private String longitude;
            private int tradeId;
            /**
             * The bad, middle and good comment values are strings as well, not ints.
             */
            private String badComment;
            private String goodComment;
            private String address;
            private String latitude;
            private String middleComment;
            private String voucherTitle;
            private int businessadclickcnt;
            private String tel;
            private String name;
            /**
             * An int rather than a boolean; the class gives no meaning to particular values.
             */
            private int isinvoice;
            private String url;

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setGroupTitle(String groupTitle) {
                this.groupTitle = groupTitle;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setTradeId(int tradeId) {
                this.tradeId = tradeId;
            }

            public void setBadComment(String badComment) {
                this.badComment = badComment;
            }

            public void setGoodComment(String goodComment) {
                this.goodComment = goodComment;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setMiddleComment(String middleComment) {
                this.middleComment = middleComment;
            }

            public void setVoucherTitle(String voucherTitle) {
                this.voucherTitle = voucherTitle;
            }

            public void setBusinessadclickcnt(int businessadclickcnt) {
                this.businessadclickcnt = businessadclickcnt;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIsinvoice(int isinvoice) {
                this.isinvoice = isinvoice;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTradeName() {
                return tradeName;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            /**
             * smallurl and url are separate strings, and neither is checked for form.
             */
            public String getSmallurl() {
                return smallurl;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getTradeId() {
                return tradeId;
            }

            public String getBadComment() {
                return badComment;
            }

            public String getGoodComment() {
                return goodComment;
            }

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getMiddleComment() {
                return middleComment;
            }

            public String getVoucherTitle() {
                return voucherTitle;
            }

            public int getBusinessadclickcnt() {
                return businessadclickcnt;
            }

            public String getTel() {
                return tel;
            }

            public String getName() {
                return name;
            }

            public int getIsinvoice() {
                return isinvoice;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
