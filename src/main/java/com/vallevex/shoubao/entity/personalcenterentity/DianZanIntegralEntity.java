/*
 * Holds a total and a list of dated rows under the shared success flag, result code and message.
 * DataEntity stores totalIntegral as a String next to a list of CashListEntity rows, each with
 * myIntegral and clickDate Strings; nothing checks that the rows sum to the total.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class DianZanIntegralEntity {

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
        private String totalIntegral;

        /**
         * Returned without a copy and null until setCashList, so check it before iterating.
         */
        private List<CashListEntity> cashList;

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setCashList(List<CashListEntity> cashList) {
            this.cashList = cashList;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public List<CashListEntity> getCashList() {
            return cashList;
        }

        public static class CashListEntity {
            /**
             * Stored as text, so summing rows needs per-row parsing; a null or non-numeric value
             * fails at that parse, not when it is set here.
             */
            private String myIntegral;
            private String clickDate;

            public void setMyIntegral(String myIntegral) {
                this.myIntegral = myIntegral;
            }

            public void setClickDate(String clickDate) {
                this.clickDate = clickDate;
            }

            public String getMyIntegral() {
                return myIntegral;
            }

            public String getClickDate() {
                return clickDate;
            }
        }
    }
}
