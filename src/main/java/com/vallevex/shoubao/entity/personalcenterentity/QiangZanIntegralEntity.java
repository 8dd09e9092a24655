/*
 * Holds a result whose payload carries a totalIntegral number and a list of CashListEntity rows,
 * beside the success flag, code and message. All types are plain mutable holders: setters store,
 * getters return, and nothing is computed.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class QiangZanIntegralEntity {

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
         * A double here while each row's integral is a String; the class never sums the rows, so
         * totalIntegral matches them only if the setter is given a matching value, and it reads
         * 0.0 when never set.
         */
        private double totalIntegral;
        /**
         * Returned by reference, not copied, and null until setCashList runs.
         */
        private List<CashListEntity> cashList;

        public void setTotalIntegral(double totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setCashList(List<CashListEntity> cashList) {
            this.cashList = cashList;
        }

        public double getTotalIntegral() {
            return totalIntegral;
        }

        public List<CashListEntity> getCashList() {
            return cashList;
        }

        public static class CashListEntity {

            /**
             * All four row fields are Strings passed through as given, including integral; any
             * numeric use needs parsing by the caller.
             */
            private String clickDate;
            private String businessId;
            private String company;
            private String integral;

            public void setCompany(String company) {
                this.company = company;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setClickDate(String clickDate) {
                this.clickDate = clickDate;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getCompany() {
                return company;
            }

            public String getBusinessId() {
                return businessId;
            }

            public String getClickDate() {
                return clickDate;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
