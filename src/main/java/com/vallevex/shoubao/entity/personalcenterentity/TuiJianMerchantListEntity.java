/*
 * Holds a result carrying a record count and a list of ResultListEntity rows, with a success flag,
 * code and message on the outer object. Every type is a plain mutable holder whose setters store
 * and getters return values unchanged; no value is derived from another.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class TuiJianMerchantListEntity {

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
         * Kept apart from resultList; the class never compares the two, so they can disagree.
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

        public static class ResultListEntity {

            /**
             * registerDate is kept as text, so any date parsing or formatting happens outside this
             * class.
             */
            private String registerDate;
            private String businessId;
            private String companyName;
            /**
             * totalOrdersCnt is a String while the four integral amounts below are doubles, so
             * counts and amounts need different handling by callers.
             */
            private String totalOrdersCnt;
            /**
             * Doubles hold values with binary rounding, so a value such as 0.1 may not be exact;
             * comparison and display formatting are left to callers.
             */
            private double adIntegral;
            private double totalOrdersIntegral;
            private double totalActivityIntegral;
            /**
             * Stored on its own, not computed from adIntegral, totalOrdersIntegral and
             * totalActivityIntegral; setting adIntegral to 2.5 leaves getTotalIntegral unchanged,
             * and an unset value reads 0.0.
             */
            private double totalIntegral;

            public double getTotalActivityIntegral() {
                return totalActivityIntegral;
            }

            public void setTotalActivityIntegral(double totalActivityIntegral) {
                this.totalActivityIntegral = totalActivityIntegral;
            }

            public double getTotalOrdersIntegral() {
                return totalOrdersIntegral;
            }

            public void setTotalOrdersIntegral(double totalOrdersIntegral) {
                this.totalOrdersIntegral = totalOrdersIntegral;
            }

            public String getRegisterDate() {
                return registerDate;
            }

            public void setRegisterDate(String registerDate) {
                this.registerDate = registerDate;
            }

            public double getAdIntegral() {
                return adIntegral;
            }

            public void setAdIntegral(double adIntegral) {
                this.adIntegral = adIntegral;
            }

            public double getTotalIntegral() {
                return totalIntegral;
            }

            public void setTotalIntegral(double totalIntegral) {
                this.totalIntegral = totalIntegral;
            }

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getTotalOrdersCnt() {
                return totalOrdersCnt;
            }

            public void setTotalOrdersCnt(String totalOrdersCnt) {
                this.totalOrdersCnt = totalOrdersCnt;
            }
        }
    }
}
