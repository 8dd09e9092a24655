/*
 * Holds a result made of a success flag, code, message and a DataEntity that keeps two summary
 * Strings, totalIntegral and totalMoney, plus a list of CashListEntity rows. Every type just
 * stores what its setters get and returns it from getters, with no checks or derived values.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class RechargeDetailEntity {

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
         * Both totals are Strings set separately from cashList; nothing here adds up the rows'
         * money or integral, so keeping them in step is the caller's job.
         */
        private String totalIntegral;
        private String totalMoney;
        /**
         * Null until set and returned as the same list object.
         */
        private List<CashListEntity> cashList;

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setCashList(List<CashListEntity> cashList) {
            this.cashList = cashList;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public List<CashListEntity> getCashList() {
            return cashList;
        }

        public static class CashListEntity {

            /**
             * The int fields default to 0 when unset, so an id, channel or status of 0 cannot be
             * told apart from a missing value; the class gives none of their values a meaning.
             */
            private int memberRechargeId;
            private String money;
            /**
             * The getter for this field is named getGetDay, doubling the get prefix; code reading
             * the value must use that name.
             */
            private String getDay;
            private int channel;
            private String integral;
            private int status;

            public void setMemberRechargeId(int memberRechargeId) {
                this.memberRechargeId = memberRechargeId;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setGetDay(String getDay) {
                this.getDay = getDay;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getMemberRechargeId() {
                return memberRechargeId;
            }

            public String getMoney() {
                return money;
            }

            public String getGetDay() {
                return getDay;
            }

            public int getChannel() {
                return channel;
            }

            public String getIntegral() {
                return integral;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
