/*
 * Store detail reply nested three deep: data, then resultList, then each store record. A record
 * mixes the store's own fields with one comment's author, avatar, grade, text, date and pictures,
 * and adds the store's image list. Every scalar is a String and nothing is assigned here, so
 * numbers need parsing and an absent value stays null.
 */
package com.vallevex.shoubao.entity.store;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺详情. resultList holds the store, with its latest comment and its pictures; the pictures
 * go to the photo screen as a Serializable list.
 */
public class StoreInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A store is reached by getData().getResultList().get(i); both data and resultList stay
         * null unless filled.
         */
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public static class ResultListBean {
            private String storeId;
            private String name;
            private String tel;
            private String address;
            private String detailedAddress;
            /**
             * Coordinates are Strings. Double.parseDouble throws NumberFormatException on
             * non-numeric text and NullPointerException on null, so check them before converting.
             */
            private String longitude;
            private String latitude;
            /**
             * A text flag whose values are not defined in this class.
             */
            private String isinvoice;
            /**
             * The three comment counts are text, so parse them before comparing: as Strings, "10"
             * sorts before "9".
             */
            private String goodComment;
            private String normalComment;
            private String badComment;
            private String memberName;
            private String headurl;
            /**
             * A String here but an int in CommentInfo, so moving a grade between the two needs a
             * conversion.
             */
            private String grade;
            private String comment;
            private String cdate;
            /**
             * CommenturlBean is not Serializable, unlike ImageListBean, so its URLs have to be
             * copied into another form before they can go into a Bundle.
             */
            private List<CommenturlBean> commenturl;
            private List<ImageListBean> imageList;

            public String getStoreId() {
                return storeId;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public String getDetailedAddress() {
                return detailedAddress;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getIsinvoice() {
                return isinvoice;
            }

            public String getGoodComment() {
                return goodComment;
            }

            public String getNormalComment() {
                return normalComment;
            }

            public String getBadComment() {
                return badComment;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getHeadurl() {
                return headurl;
            }

            public String getGrade() {
                return grade;
            }

            public String getComment() {
                return comment;
            }

            public String getCdate() {
                return cdate;
            }

            public List<CommenturlBean> getCommenturl() {
                return commenturl;
            }

            public List<ImageListBean> getImageList() {
                return imageList;
            }

            public static class CommenturlBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            public static class ImageListBean implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
