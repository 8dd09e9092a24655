/*
 * Wraps a version listing result: a success flag, a numeric code and a message on top, and a data
 * part with a record count and a list of entries. Each entry holds number, note, isnew and intDate
 * values. Nothing is computed or checked; each type only stores what its setters receive.
 */
package com.vallevex.shoubao.entity.leftmenu;

import java.util.List;

public class VersionUpdataEntity {
    //头部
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
        //统计
        private int recordCount;
        /**
         * The setter and getter pass the same list object with no copy, so edits made on either
         * side show up on the other. Null means no list was set.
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
        //具体信息
        public static class ResultListEntity {
            private String number;
            private String note;
            /**
             * Held as an int, not a boolean, so any test on it must compare numbers. It reads 0
             * until setIsnew is called.
             */
            private int isnew;
            /**
             * This is a String, stored exactly as given with no parsing or date check.
             */
            private String intDate;

            public void setNumber(String number) {
                this.number = number;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setIsnew(int isnew) {
                this.isnew = isnew;
            }

            public void setIntDate(String intDate) {
                this.intDate = intDate;
            }

            public String getNumber() {
                return number;
            }

            public String getNote() {
                return note;
            }

            public int getIsnew() {
                return isnew;
            }

            public String getIntDate() {
                return intDate;
            }
        }
    }
}
