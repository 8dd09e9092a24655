/*
 * Saved print-ad reply. data wraps resultList, whose entries pair an ad id with its image URL.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 收藏的平面广告
 */
public class MyPlaneAdCollectionEntity {
    /**
     * Stays null unless filled, so check it before calling getResultList.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ResultListEntity> resultList;

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private int adId;
            private String url;

            public int getAdId() {
                return adId;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
