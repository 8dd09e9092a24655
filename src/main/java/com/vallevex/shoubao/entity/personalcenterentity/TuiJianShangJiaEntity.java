/*
 * Holds a result with a success flag, code, message and a DataEntity of one totalIntegral String
 * plus a list of CashListEntity rows, each a title, an integral and a getDate String. Setters
 * store and getters return values unchanged.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class TuiJianShangJiaEntity {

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

        /**
         * A String set apart from cashList; nothing sums the rows' integral values into it, so it
         * holds only what setTotalIntegral was given, or null.
         */
        private String totalIntegral;
        /**
         * Null until setCashList runs and returned without copying.
         */
        private List<CashListEntity> cashList;

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setCashList(List<CashListEntity> cashList) {
            this.cashList = cashList;
        }

        public List<CashListEntity> getCashList() {
            return cashList;
        }

        public static class CashListEntity {

            /**
             * All row fields are Strings, so the class parses and checks nothing.
             */
            private String title;
            private String integral;
            /**
             * Read through getGetDate, which doubles the get prefix in its name.
             */
            private String getDate;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setGetDate(String getDate) {
                this.getDate = getDate;
            }

            public String getTitle() {
                return title;
            }

            public String getIntegral() {
                return integral;
            }

            public String getGetDate() {
                return getDate;
            }
        }
    }
}
