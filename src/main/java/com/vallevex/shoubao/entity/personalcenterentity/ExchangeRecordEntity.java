/*
 * Describes a history of records under the shared success flag, result code and message.
 * DataEntity holds totalIntegral as a String with a list of CashListEntity rows. Each row mixes
 * String fields (money, integral, cdate, memberBankAccountNumber) with two int fields, channel and
 * status. The int fields default to 0 when never set, so a row with status 0 cannot be told apart
 * from one whose status was never filled in. Like the other entities, it only stores and returns
 * values.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class ExchangeRecordEntity {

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
         * Null until setCashList and shared by reference with anyone calling getCashList.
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
            private String money;
            private String integral;
            /**
             * Raw int with no range check or named constants; what each value means is decided
             * wherever it is read.
             */
            private int channel;
            private String cdate;
            /**
             * Kept as a String, which preserves leading zeros and digit runs beyond int or long
             * range.
             */
            private String memberBankAccountNumber;
            /**
             * Like channel, any int is accepted, and 0 is also the unset default.
             */
            private int status;

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public void setMemberBankAccountNumber(String memberBankAccountNumber) {
                this.memberBankAccountNumber = memberBankAccountNumber;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCdate() {
                return cdate;
            }

            public String getMoney() {
                return money;
            }

            public String getIntegral() {
                return integral;
            }

            public int getChannel() {
                return channel;
            }

            public String getMemberBankAccountNumber() {
                return memberBankAccountNumber;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
