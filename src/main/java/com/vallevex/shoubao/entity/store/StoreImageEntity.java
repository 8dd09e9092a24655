/*
 * Holds a store image listing: an envelope with a success flag, a code, a message and a DataEntity
 * wrapping a record count and a list of entries. Each entry holds one url string. Unset fields
 * read as false, 0 or null.
 */
package com.vallevex.shoubao.entity.store;

import android.os.Parcel;

import java.util.List;

public class StoreImageEntity {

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

        /**
         * Set independently from resultList and not checked against its size.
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
         * The only constructor declared takes an android Parcel, so Java supplies no no-argument
         * constructor. Code building an entry must pass a Parcel and be in this package or a
         * subclass.
         */
        public static class ResultListEntity {

            private String url;

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }

            protected ResultListEntity(Parcel in) {
                // Reads the next string at the Parcel's current position, so the Parcel must be
                // positioned at the url when passed in.
                this.url = in.readString();
            }
        }
    }
}
