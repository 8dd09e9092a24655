/*
 * Holds a response envelope with a success flag, a numeric result code, a message and a data
 * section, which carries a record count and a list of product entries. Every class is a plain
 * holder whose getters return exactly what the matching setter stored, with no validation or
 * conversion.
 */
package com.vallevex.shoubao.entity.xiaofeiquan;

import java.util.List;

//热销商品
public class TenHotGoodsEntity {
    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * Stays null until setData is called, so callers reading getData must handle a missing
     * section.
     */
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
         * Stored separately from resultList, so nothing keeps this count equal to the list's size.
         */
        private int recordCount;
        /**
         * The setter keeps the caller's list reference and the getter returns that same reference,
         * so changes made through either are shared.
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

        public static class ResultListEntity {
            /**
             * As an int this defaults to 0 when never set, while the String fields below default
             * to null.
             */
            private int ProductId;
            private String ProductName;
            private String businessId;
            /**
             * Both price and integral are kept as strings, so any numeric parsing or formatting is
             * left to callers.
             */
            private String price;
            private String smallurl;
            private String integral;
            private String detailedAddress;

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                // No this qualifier is needed here because the parameter productName differs in
                // case from the field ProductName.
                ProductName = productName;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public void setDetailedAddress(String detailedAddress) {
                this.detailedAddress = detailedAddress;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

            public void setProductId(int ProductId) {
                // The parameter has the same name as the field, so this is required to assign the
                // field rather than the parameter.
                this.ProductId = ProductId;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public String getPrice() {
                return price;
            }

            public String getIntegral() {
                return integral;
            }

            public String getBusinessId() {
                return businessId;
            }

            public int getProductId() {
                return ProductId;
            }
        }
    }
}
