/*
 * Models an integral ranking result: an envelope with a success flag, a code and a message wraps a
 * DataEntity holding a record count and a list of ResultListEntity rows. Only the row type
 * implements Serializable, so rows can go through standard Java serialization on their own while
 * the envelope and DataEntity cannot. All members are plain stored fields with no checks.
 */
package com.vallevex.shoubao.entity.adentity;

import java.io.Serializable;
import java.util.List;

/**
 * 积分排行榜
 */

public class IntegralRankEntity {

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
         * recordCount is not derived from resultList and can disagree with its size.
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

            private int adId;
            private String businessId;
            /**
             * totalMoney has no accessors under its own name: setMyIntegral writes it and
             * getMyIntegral reads it. A value set with setMyIntegral("120") comes back from
             * getMyIntegral as "120", while getMyMoney stays null.
             */
            private String totalMoney;
            private String url;
            /**
             * myMoney is separate from totalMoney and changes only through setMyMoney.
             */
            private String myMoney;

            public void setAdId(int adId) {
                this.adId = adId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setMyIntegral(String myIntegral) {
                this.totalMoney = myIntegral;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getAdId() {
                return adId;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getMyIntegral() {
                return totalMoney;
            }

            public String getUrl() {
                return url;
            }

            public String getMyMoney() {
                return myMoney;
            }

            public void setMyMoney(String myMoney) {
                this.myMoney = myMoney;
            }
        }
    }
}
