/*
 * Holds a search-style result: an envelope with a success flag, a code, a message and a
 * DataEntity. That DataEntity wraps a record count and a list of ResultListEntity entries, each
 * describing one store with image, address, titles, comment tallies and ids. All classes are
 * mutable holders with default constructors and no checks, so unset fields read as false, 0 or
 * null.
 */
package com.vallevex.shoubao.entity.search;

import java.util.List;

public class SearchEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setData is called, so getData().getResultList() needs a null check first.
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
         * Independent of resultList.size(); the two are set separately and may differ.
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
         * One store entry. storeId is an int, while tradeId and businessId are Strings, so ids of
         * this entry are compared differently depending on the field.
         */
        public static class ResultListEntity {

            private String smallurl;
            private String address;
            private String vouchersTitle;
            private String areaName;
            private String name;
            private String commonTitle;
            /**
             * The comment tallies are Strings, so + concatenates instead of adding. A good count
             * of "3" and a middle count of "1" give "31", not 4, unless the caller parses them
             * first.
             */
            private String goodComment;
            private String middleComment;
            private String badComment;
            /**
             * Reads 0 when never set, which matches no distinct "missing" marker.
             */
            private int storeId;

            private String tradeId;
            private String businessId;

            public String getTradeId() {
                return tradeId;
            }

            public void setTradeId(String tradeId) {
                this.tradeId = tradeId;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getBadComment() {
                return badComment;
            }

            public void setBadComment(String badComment) {
                this.badComment = badComment;
            }

            public String getMiddleComment() {
                return middleComment;
            }

            public void setMiddleComment(String middleComment) {
                this.middleComment = middleComment;
            }

            public String getGoodComment() {
                return goodComment;
            }

            public void setGoodComment(String goodComment) {
                this.goodComment = goodComment;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setVouchersTitle(String vouchersTitle) {
                this.vouchersTitle = vouchersTitle;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCommonTitle(String commonTitle) {
                this.commonTitle = commonTitle;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public String getAddress() {
                return address;
            }

            public String getVouchersTitle() {
                return vouchersTitle;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getName() {
                return name;
            }

            public String getCommonTitle() {
                return commonTitle;
            }

            public int getStoreId() {
                return storeId;
            }
        }
    }
}
