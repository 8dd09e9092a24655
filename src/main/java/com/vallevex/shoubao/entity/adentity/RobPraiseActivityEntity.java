/*
 * Models an activity result with one more level of nesting than the other entities. The envelope's
 * DataEntity holds a record count and a list of ResultListEntity items, and each item carries a
 * nowTime string and its own list of InfoListEntity activities. Each activity stores ids, a type,
 * start and end dates, a URL, a validity flag, a total and a ComputationTime value. To reach an
 * activity a caller goes through getData(), getResultList(), an item and getInfoList(), and any of
 * those may be null. Nothing here parses or compares the dates.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 抢赞活动
 */

public class RobPraiseActivityEntity {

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

        private int recordCount;
        /**
         * recordCount is stored as given, independent of how many items or nested activities
         * exist.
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
             * nowTime is kept as text beside the activities, so comparing it with startDate or
             * endDate requires parsing them first.
             */
            private String nowTime;
            /**
             * infoList is null until setInfoList runs; an item with no activities may hold null or
             * an empty list.
             */
            private List<InfoListEntity> infoList;

            public void setNowTime(String nowTime) {
                this.nowTime = nowTime;
            }

            public void setInfoList(List<InfoListEntity> infoList) {
                this.infoList = infoList;
            }

            public String getNowTime() {
                return nowTime;
            }

            public List<InfoListEntity> getInfoList() {
                return infoList;
            }

            public static class InfoListEntity {

                private int activityId;
                private int type;
                /**
                 * startDate and endDate are Strings with no check that start comes before end.
                 */
                private String startDate;
                private String endDate;
                private String url;
                /**
                 * isValid is an int, not a boolean; unset it reads 0, and no range is enforced.
                 */
                private int isValid;
                private int activityRechargeId;
                /**
                 * total is a String, so it needs parsing before any arithmetic.
                 */
                private String total;
                /**
                 * ComputationTime begins with a capital letter, so its setter can assign it
                 * without this: the parameter computationTime differs only in case and does not
                 * shadow the field.
                 */
                private String ComputationTime;

                public String getComputationTime() {
                    return ComputationTime;
                }

                public void setComputationTime(String computationTime) {
                    ComputationTime = computationTime;
                }

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public void setActivityId(int activityId) {
                    this.activityId = activityId;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public void setEndDate(String endDate) {
                    this.endDate = endDate;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setIsValid(int isValid) {
                    this.isValid = isValid;
                }

                public void setActivityRechargeId(int activityRechargeId) {
                    this.activityRechargeId = activityRechargeId;
                }

                public int getActivityId() {
                    return activityId;
                }

                public int getType() {
                    return type;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public String getUrl() {
                    return url;
                }

                public int getIsValid() {
                    return isValid;
                }

                public int getActivityRechargeId() {
                    return activityRechargeId;
                }
            }
        }
    }
}
