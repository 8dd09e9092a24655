/*
 * Models a list of video ads: an envelope with a success flag, a result code and a message wraps a
 * DataEntity of a record count and a list of ResultListEntity items. Each item holds an ad id, a
 * business id, a URL, a title, a currents value, an integral and a note. Only the item type
 * implements Serializable, so items can go through standard Java serialization on their own while
 * the envelope and DataEntity cannot. Every member only stores and returns its field.
 */
package com.vallevex.shoubao.entity.adentity;

import java.io.Serializable;
import java.util.List;

/**
 * 视频广告
 */

public class VideoListEntity {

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
         * resultList is null until setResultList runs, and its size is not checked against
         * recordCount.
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

        public static class ResultListEntity implements Serializable {

            /**
             * Every item field is a String, including adId and myIntegral, so numeric use needs
             * parsing, which throws on null or empty text.
             */
            private String adId;
            private String businessId;
            private String url;
            private String title;
            private String currents;
            /**
             * myIntegral has its own field here, while in IntegralRankEntity the same accessor
             * names read and write a field called totalMoney.
             */
            private String myIntegral;
            private String note;

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getMyIntegral() {
                return myIntegral;
            }

            public void setMyIntegral(String myIntegral) {
                this.myIntegral = myIntegral;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCurrents(String currents) {
                this.currents = currents;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public void setUrl(String url) {
                this.url = url;
            }


            public String getCurrents() {
                return currents;
            }

            public String getAdId() {
                return adId;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
