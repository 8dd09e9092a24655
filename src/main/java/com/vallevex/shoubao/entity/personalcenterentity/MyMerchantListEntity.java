/*
 * Wraps a list of records under the shared success flag, result code and message. DataEntity pairs
 * an int recordCount with a list of ResultListEntity rows. Each row has an int id and ten String
 * fields, including status, company, corporation, areaName, cityName, provinceName, cdate, url and
 * smallurl. The count and the list are set separately and are never checked against each other.
 * Every row field is returned exactly as set; unset Strings read as null and the id reads as 0.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class MyMerchantListEntity {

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
         * Independent of resultList: a value of 50 stored alongside 20 rows is kept as-is, so
         * paging must use this count as reported rather than infer it from the list size.
         */
        private int recordCount;

        /**
         * Returned without copying and null until set, so callers must null-check it and know that
         * their edits change this object.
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
             * The only int in the row; it defaults to 0 when never set, so 0 cannot separate a
             * missing id from a real one.
             */
            private int id;
            /**
             * A String here, while ExchangeRecordEntity keeps its status as an int, so comparisons
             * must use equals on the text rather than ==.
             */
            private String status;
            private String areaName;
            private String cityName;
            private String company;
            private String account;
            private String smallurl;
            private String provinceName;
            private String cdate;
            private String corporation;
            /**
             * Stored as given with no format check; url and smallurl are set independently, and
             * either may be null.
             */
            private String url;

            public void setId(int id) {
                this.id = id;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setSmallurl(String smallurl) {
                this.smallurl = smallurl;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setCorporation(String corporation) {
                this.corporation = corporation;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getId() {
                return id;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getStatus() {
                return status;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCompany() {
                return company;
            }

            public String getAccount() {
                return account;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCdate() {
                return cdate;
            }

            public String getCorporation() {
                return corporation;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
