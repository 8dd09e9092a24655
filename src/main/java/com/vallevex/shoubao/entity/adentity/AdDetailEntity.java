/*
 * Models an ad detail result as three nested holders: the outer envelope carries a success flag, a
 * result code and a message plus a DataEntity, which holds a record count and a list of
 * ResultListEntity items, one per ad. Every member is a plain field with a setter and a getter,
 * and nothing checks or derives values, so whatever is set is returned unchanged. Fields never set
 * keep Java defaults: false, 0, 0.0 or null.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 广告详情
 */

public class AdDetailEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * data stays null until setData is called, so callers going through getData().getResultList()
     * must check both levels for null.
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
         * recordCount is stored as given and is never compared with resultList's size, so the two
         * can differ.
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

        public static class ResultListEntity {

            /**
             * adId is an int in this class and in RankListEntity, but a String in
             * PlaneAdListEntity and VideoListEntity.
             */
            private int adId;
            private int type;
            private String title;
            private int status;
            private int business_id;
            /**
             * cdate is kept as raw text; no date parsing happens here.
             */
            private String cdate;
            private String url;
            private String note;
            /**
             * integral and my_integral are doubles here, while the other entities in this package
             * hold integral amounts as Strings, so values cannot be passed between them without
             * conversion.
             */
            private double integral;
            private double my_integral;

            public int getAdId() {
                return adId;
            }

            public void setAdId(int adId) {
                this.adId = adId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setBusiness_id(int business_id) {
                this.business_id = business_id;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setIntegral(double integral) {
                this.integral = integral;
            }

            public void setMy_integral(double my_integral) {
                this.my_integral = my_integral;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public int getStatus() {
                return status;
            }

            public int getBusiness_id() {
                return business_id;
            }

            public String getCdate() {
                return cdate;
            }

            public String getUrl() {
                return url;
            }

            public String getNote() {
                return note;
            }

            public double getIntegral() {
                return integral;
            }

            public double getMy_integral() {
                return my_integral;
            }
        }
    }
}
