/*
 * Holds a result whose data is a list of banner entries directly, with no record-count wrapper as
 * in the other result types. Each DataEntity carries ids, two image strings, a note, a start and
 * end value, and two int link fields. All members are plain mutable holders without checks, so
 * unset fields read as false, 0 or null.
 */
package com.vallevex.shoubao.entity.secondary;

import java.util.List;

public class SecodaryBannerEntity {

    private boolean success;
    private int resultCode;
    private String resultMsg;
    /**
     * Null until setData is called. A null list and an empty list are distinct, and callers
     * iterating it must handle both.
     */
    private List<DataEntity> data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setData(List<DataEntity> data) {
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

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * bannerId is an int while businessId is a String, so the two ids need different
         * comparison and parsing.
         */
        private int bannerId;
        private String businessId;
        private String smallurl;
        private String note;
        /**
         * Both ends are longs set independently; nothing checks that startdate is at most enddate,
         * and an unset value reads as 0.
         */
        private long enddate;
        /**
         * linktype and linkbyid are ints that default to 0 when never set, so a missing value
         * looks like an explicit 0.
         */
        private int linktype;
        private int linkbyid;
        private String bigurl;
        private long startdate;

        public int getBannerId() {
            return bannerId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setSmallurl(String smallurl) {
            this.smallurl = smallurl;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setEnddate(long enddate) {
            this.enddate = enddate;
        }

        public void setLinktype(int linktype) {
            this.linktype = linktype;
        }

        public void setLinkbyid(int linkbyid) {
            this.linkbyid = linkbyid;
        }

        public void setBigurl(String bigurl) {
            this.bigurl = bigurl;
        }

        public void setStartdate(long startdate) {
            this.startdate = startdate;
        }

        public String getSmallurl() {
            return smallurl;
        }

        public String getNote() {
            return note;
        }

        public long getEnddate() {
            return enddate;
        }

        public int getLinktype() {
            return linktype;
        }

        public int getLinkbyid() {
            return linkbyid;
        }

        public String getBigurl() {
            return bigurl;
        }

        public long getStartdate() {
            return startdate;
        }
    }
}
