/*
 * Holds a banner list response: result code, success flag and message, with data as a plain list
 * of banners rather than a wrapper with a record count. Each banner stores an id, large and small
 * image URLs, a business id as a string, a link type and link target id as ints, and a note, with
 * no logic beyond get and set.
 */
package com.vallevex.shoubao.entity;

import java.util.List;

public class IndexBannerEntity {


    private int resultCode;
    private boolean success;
    private String resultMsg;
    /**
     * Null until setData runs; an empty list and a missing list are different cases for callers.
     */
    private List<DataEntity> data;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int bannerId;
        /**
         * Both image URLs are stored exactly as given.
         */
        private String bigurl;
        private String businessId;
        /**
         * linkbyid and linktype are raw ints; the class attaches no meaning to their values and
         * does not check that they go together.
         */
        private int linkbyid;
        private int linktype;
        private String note;
        private String smallurl;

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

        public void setLinktype(int linktype) {
            this.linktype = linktype;
        }

        public void setLinkbyid(int linkbyid) {
            this.linkbyid = linkbyid;
        }

        public void setBigurl(String bigurl) {
            this.bigurl = bigurl;
        }

        public String getSmallurl() {
            return smallurl;
        }

        public String getNote() {
            return note;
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
    }
}
