/*
 * One online activity: trade name, title, content, note and a picture list. Only the picture class
 * is Serializable, so the pictures can be passed on while the activity object itself cannot.
 */
package com.vallevex.shoubao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 线上活动. Its pictures go to the event details screen as a Serializable list.
 */
public class OnLineIntegralInfo {
    private String tradeName;
    private String onlineActivityTitle;
    private String activityContent;
    private String note;
    private List<UrlBean> url;

    public String getTradeName() {
        return tradeName;
    }

    public String getOnlineActivityTitle() {
        return onlineActivityTitle;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public String getNote() {
        return note;
    }

    public List<UrlBean> getUrl() {
        return url;
    }

    /**
     * Unlike the matching picture class in BusinessDetailInfo, this one has a setter, so pictures
     * can also be built in code.
     */
    public static class UrlBean implements Serializable {
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }
    }
}
