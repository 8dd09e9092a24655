/*
 * Wraps a list of rows with the shared success flag, result code and message. DataEntity pairs two
 * summary Strings, totalMoney and totalIntegral, with a list of ResultListEntity rows that each
 * carry integral, money, type, cdate and ordersId, every one a String. No code here links the
 * totals to the rows or converts text to numbers. Callers that show or compute amounts must parse
 * them and handle null or malformed text themselves.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class ConsumptionEntity {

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
         * Kept as a String, so no floating-point rounding happens here; the exact text supplied is
         * returned unchanged.
         */
        private String totalMoney;
        private String totalIntegral;

        /**
         * Shared by reference with callers of getResultList, and null when never set.
         */
        private List<ResultListEntity> resultList;

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private String integral;
            private String money;
            /**
             * Free text with no fixed set of values enforced; any branching on it is done by the
             * caller.
             */
            private String type;
            private String cdate;
            /**
             * A String id, so leading zeros or non-digit characters survive untouched.
             */
            private String ordersId;

            public void setOrdersId(String ordersId) {
                this.ordersId = ordersId;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOrdersId() {
                return ordersId;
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

            public String getType() {
                return type;
            }
        }
    }
}
