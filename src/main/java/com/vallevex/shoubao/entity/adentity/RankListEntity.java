/*
 * Models a ranking result: an envelope with a success flag, a result code and a message wraps a
 * DataEntity holding a record count and a list of ResultListEntity rows. Each row pairs an ad id,
 * a business id and a URL with a count. Every member only stores and returns its field, so rows
 * keep whatever order the list was given in.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 排行榜
 */

public class RankListEntity {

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

    public static class DataEntity {

        private int recordCount;
        /**
         * recordCount is independent of resultList's size.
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

            private int adId;
            /**
             * business_id is an int here, whereas PlaneAdListEntity holds businessId as a String.
             */
            private int business_id;
            private String url;
            /**
             * cnt is an int that reads 0 when never set; nothing here sorts rows by it.
             */
            private int cnt;

            public int getAdId() {
                return adId;
            }

            public void setAdId(int adId) {
                this.adId = adId;
            }

            public int getBusiness_id() {
                return business_id;
            }

            public void setBusiness_id(int business_id) {
                this.business_id = business_id;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getCnt() {
                return cnt;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
