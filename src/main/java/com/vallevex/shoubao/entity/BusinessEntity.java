/*
 * Holds a parsed business-list response in the same envelope shape as AreYouLikeEntity, a result
 * code, success flag and message around a data part, but the data part also stores a tradeId
 * string and each entry carries a store id, a common title and normal, bad and good comment
 * values. As in the other entities there is no logic: each accessor just reads or writes one
 * field, and unset fields stay null, 0 or false.
 */
package com.vallevex.shoubao.entity;

import java.util.List;

public class BusinessEntity {

    /**
     * Null until setData is called; the list inside it is likewise null until setResultList runs.
     */
    private DataEntity data;
    private int resultCode;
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

    public static class DataEntity {
        private int recordCount;
        /**
         * A trade id held once for the whole page, as a string, separate from the per-entry
         * tradeId.
         */
        private String tradeId;

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        /**
         * Declared after the accessors above but an ordinary field all the same; recordCount is
         * never checked against its size.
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

        /**
         * One business entry; several fields share names with AreYouLikeEntity's entry but not
         * always their types, so the two cannot be swapped without changes.
         */
        public static class ResultListEntity {
            /**
             * Three comment fields keep a leading capital in their field names while their
             * accessors use the usual getNormalComment form; the field spelling matters to
             * anything that reads fields by name.
             */
            private String NormalComment;
            private String businessId;
            private String groupTitle;
            private String smallurl;
            private String longitude;
            private String BadComment;
            private String commonTitle;
            private String latitude;
            /**
             * An int, unlike businessId just above it, which is a string.
             */
            private int storeId;
            private String GoodComment;
            private String name;
            private int businessadclickcnt;
            private String voucherTitle;
            /**
             * A string here, where AreYouLikeEntity's entry holds tradeId as an int, so code
             * moving values between the two must convert.
             */
            private String tradeId;

            public String getTradeId() {
                return tradeId;
            }

            public void setTradeId(String tradeId) {
                this.tradeId = tradeId;
            }

            public String getVoucherTitle() {
                return voucherTitle;
            }

            public void setVoucherTitle(String voucherTitle) {
                this.voucherTitle = voucherTitle;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            public void setGroupTitle(String groupTitle) {
                this.groupTitle = groupTitle;
            }

            public void setNormalComment(String NormalComment) {
                this.NormalComment = NormalComment;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setBadComment(String BadComment) {
                this.BadComment = BadComment;
            }

            public void setCommonTitle(String commonTitle) {
                this.commonTitle = commonTitle;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public void setGoodComment(String GoodComment) {
                this.GoodComment = GoodComment;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setBusinessadclickcnt(int businessadclickcnt) {
                this.businessadclickcnt = businessadclickcnt;
            }

            public String getNormalComment() {
                return NormalComment;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getBadComment() {
                return BadComment;
            }

            /**
             * commonTitle exists only on this entry type, alongside groupTitle and voucherTitle,
             * and no accessor picks between them.
             */
            public String getCommonTitle() {
                return commonTitle;
            }

            public String getLatitude() {
                return latitude;
            }

            public int getStoreId() {
                return storeId;
            }

            public String getGoodComment() {
                return GoodComment;
            }

            public String getName() {
                return name;
            }

            public int getBusinessadclickcnt() {
                return businessadclickcnt;
            }
        }
    }
}
