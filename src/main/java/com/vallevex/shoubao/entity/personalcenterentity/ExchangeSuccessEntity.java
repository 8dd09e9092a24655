/*
 * Carries a single result object under the shared success flag, result code and message; its
 * DataEntity holds two double values, surplusIntegral and carryMoney, and a String currentScale.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

public class ExchangeSuccessEntity {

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
         * These are doubles, unlike the String amounts in the sibling entities, so they are binary
         * floating point: 0.1 + 0.2 yields 0.30000000000000004. Display code should format them
         * rather than print them raw.
         */
        private double surplusIntegral;
        private double carryMoney;
        /**
         * Kept as text while the two amounts are doubles, so using it in arithmetic needs parsing
         * first.
         */
        private String currentScale;

        public void setSurplusIntegral(double surplusIntegral) {
            this.surplusIntegral = surplusIntegral;
        }

        public void setCarryMoney(double carryMoney) {
            this.carryMoney = carryMoney;
        }

        public void setCurrentScale(String currentScale) {
            this.currentScale = currentScale;
        }

        public double getSurplusIntegral() {
            return surplusIntegral;
        }

        public double getCarryMoney() {
            return carryMoney;
        }

        public String getCurrentScale() {
            return currentScale;
        }
    }
}
