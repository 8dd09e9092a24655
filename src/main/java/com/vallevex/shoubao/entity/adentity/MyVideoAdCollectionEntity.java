/*
 * Saved video-ad reply, shaped like the print-ad reply, except that each entry carries a title
 * instead of a URL.
 */
package com.vallevex.shoubao.entity.adentity;

import java.util.List;

/**
 * 收藏的视频广告
 */
public class MyVideoAdCollectionEntity {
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
            private String title;

            public int getAdId() {
                return adId;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
