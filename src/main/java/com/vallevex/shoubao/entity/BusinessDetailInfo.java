/*
 * Read-only holder for one merchant's detail reply. It carries contact fields, three URL lists for
 * pictures, ads and videos, and listResult, the online activities, each with its own pictures. No
 * field has a setter or is assigned here, so each keeps its default (null) unless filled from
 * outside.
 */
package com.vallevex.shoubao.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商家详情: contact data, images, ads, videos and the online activities (listResult).
 */
public class BusinessDetailInfo {
    private String homepage;
    private String address;
    private String chargeMobile;
    private String membernote;
    /**
     * The three URL lists use separate types that share one url field, so a list of one kind
     * cannot be passed where another kind is expected.
     */
    private List<ImageListBean> imageList;
    private List<AdListBean> adList;
    private List<VideoListBean> videoList;
    private List<ListResultBean> listResult;

    public String getHomepage() {
        return homepage;
    }

    public String getAddress() {
        return address;
    }

    public String getChargeMobile() {
        return chargeMobile;
    }

    public String getMembernote() {
        return membernote;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<AdListBean> getAdList() {
        return adList;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public List<ListResultBean> getListResult() {
        return listResult;
    }

    public static class ImageListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class AdListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class VideoListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Holds the same fields as OnLineIntegralInfo but is a distinct type, so turning one into the
     * other means copying field by field.
     */
    public static class ListResultBean {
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
         * This is the only Serializable class here; neither BusinessDetailInfo nor its other
         * nested beans implement it.
         */
        public static class UrlBean implements Serializable {
            private String pictureUrl;

            public String getPictureUrl() {
                return pictureUrl;
            }
        }
    }
}
