/*
 * Holds one list result as plain mutable data. A top-level status triple (success flag, integer
 * result code, message) wraps a DataEntity, which carries a record count and a list of
 * ResultListEntity rows with per-member fields. No method checks or converts anything: each getter
 * returns exactly what its setter last stored, and unset fields keep Java defaults (false, 0 or
 * null). A reader should therefore test isSuccess and null-check getData and getResultList before
 * walking the rows. The nested classes are static, so rows and payloads can be built and used
 * without an outer instance.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

public class AGradePeopleEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;

    /**
     * Null until setData is called; getData hands back this same object, so changes made through
     * it are seen by every holder of this entity.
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

    /**
     * recordCount and resultList are set independently and nothing keeps them consistent: after
     * setRecordCount(20) and a 10-row list, getRecordCount still returns 20, so paging logic
     * should not assume it equals getResultList().size().
     */
    public static class DataEntity {
        private int recordCount;

        /**
         * Returned by reference without copying, so adding or removing rows through getResultList
         * changes this payload's own list.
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
            private String nickname;
            private int memberId;

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            private String account;
            private int age;
            /**
             * Stored as a raw int with no range check; any mapping to a display label happens
             * outside this class.
             */
            private int sex;
            private String areaName;
            private String cityName;
            /**
             * Kept as an unparsed String; nothing here fixes or checks its format.
             */
            private String cdate;
            /**
             * Kept as a String although the other count-like values are ints, so any arithmetic or
             * numeric sort needs parsing by the caller, which must also handle a null or
             * non-numeric value.
             */
            private String branchCount;
            private String headUrl;
            private int memberGradeId;

            public String getBranchCount() {
                return branchCount;
            }

            public void setBranchCount(String branchCount) {
                this.branchCount = branchCount;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public void setMemberGradeId(int memberGradeId) {
                this.memberGradeId = memberGradeId;
            }
            public void setCdate(String cdate) {
                this.cdate = cdate;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }
            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getMemberGradeId() {
                return memberGradeId;
            }

            public String getCdate() {
                return cdate;
            }

            public String getCityName() {
                return cityName;
            }

            public String getAreaName() {
                return areaName;
            }

            public int getSex() {
                return sex;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAccount() {
                return account;
            }

            public int getAge() {
                return age;
            }
        }
    }
}
