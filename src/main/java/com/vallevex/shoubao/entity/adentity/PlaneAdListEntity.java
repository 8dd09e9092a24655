/*
 * Models a list of flat ads: an envelope with a success flag, a result code and a message wraps a
 * DataEntity holding a record count and a list of ResultListEntity items. Each item holds an ad
 * id, a business id and a URL. Only the item type implements Serializable, so an item can go
 * through standard Java serialization while the envelope and DataEntity cannot.
 */
package com.vallevex.shoubao.entity.adentity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页平面广告
 */

public class PlaneAdListEntity {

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
         * resultList stays null until setResultList runs, and recordCount is not tied to its size.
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
             * adId and businessId are Strings here, not ints as in RankListEntity and
             * AdDetailEntity.
             */
            private String adId;
            private String businessId;
            private String url;

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public void setUrl(String url) {
                this.url = url;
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
