/*
 * Models the nearby-business reply as nested plain holders: the root keeps one DataEntity, which
 * keeps the list of ResultListEntity rows, one per business. None of the classes has a setter or a
 * constructor, so every value comes from whatever fills the private fields, and readers only go
 * through the getters.
 */
package com.vallevex.shoubao.entity.xiaofeiquan;

import java.util.List;

/**
 * 附近的商家. The store coordinates are strings, as the distance code parses them.
 */
public class NearByBusinessListEntity {
    private DataEntity data;

    /**
     * Returns null when the reply had no data object, so callers check it before reaching the
     * list.
     */
    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ResultListEntity> resultList;

        /**
         * Null, not an empty list, when the reply carried no list.
         */
        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private String businessId;
            private String name;
            private String smallurl;
            private String tradeName;
            private String groupTitle;
            private String voucherTitle;
            private String goodComment;
            private String middleComment;
            private String badComment;
            /**
             * A primitive, so an absent value reads as 0 rather than null, unlike the String
             * fields around it.
             */
            private int businessadclickcnt;
            private String longitude;
            private String latitude;

            public String getBusinessId() {
                return businessId;
            }

            public String getName() {
                return name;
            }

            public String getSmallurl() {
                return smallurl;
            }

            public String getTradeName() {
                return tradeName;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            public String getVoucherTitle() {
                return voucherTitle;
            }

            public String getGoodComment() {
                return goodComment;
            }

            public String getMiddleComment() {
                return middleComment;
            }

            public String getBadComment() {
                return badComment;
            }

            public int getBusinessadclickcnt() {
                return businessadclickcnt;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }
        }
    }
}
