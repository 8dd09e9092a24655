/*
 * Holds a result with a success flag, code, message and a DataEntity that keeps totalIntegral and
 * totalCnt Strings beside a list of CashListEntity rows. Each type only stores and returns what it
 * is given, with no totals computed.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class TuiJianShangjiaXFEntity {

    private DataEntity data;
    private boolean success;
    private int resultCode;
    private String resultMsg;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public DataEntity getData() {
        return data;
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

    public static class DataEntity {

        private String totalIntegral;
        /**
         * A String set apart from the rows; a list of rows with cnt 2 and 3 does not make this
         * read 5, since nothing here adds them up.
         */
        private String totalCnt;
        /**
         * Returned by reference and null until set.
         */
        private List<CashListEntity> cashList;

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setTotalCnt(String totalCnt) {
            this.totalCnt = totalCnt;
        }

        public void setCashList(List<CashListEntity> cashList) {
            this.cashList = cashList;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public String getTotalCnt() {
            return totalCnt;
        }

        public List<CashListEntity> getCashList() {
            return cashList;
        }

        public static class CashListEntity {

            /**
             * Read through getGetDate, whose name doubles the get prefix.
             */
            private String getDate;
            private String integral;
            /**
             * Unlike the String totalCnt, each row's cnt is an int and reads 0 when never set.
             */
            private int cnt;

            public void setGetDate(String getDate) {
                this.getDate = getDate;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }

            public String getGetDate() {
                return getDate;
            }

            public String getIntegral() {
                return integral;
            }

            public int getCnt() {
                return cnt;
            }
        }
    }
}
