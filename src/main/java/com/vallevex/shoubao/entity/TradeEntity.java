/*
 * Trade list reply: a result code and trade records, each with an id, a name, an image URL, a
 * count and a parent id.
 */
package com.vallevex.shoubao.entity;

import java.util.List;

/**
 * 行业列表. data holds the trades of one level; parentId links a trade to the one above it.
 */
public class TradeEntity {
    private int resultCode;
    private List<DataEntity> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has getters only, so a trade record cannot be changed through this class once it is filled.
     */
    public static class DataEntity {
        private int tradeId;
        private String tradeName;
        private String imageurl;
        private int cnt;
        private int parentId;

        public int getTradeId() {
            return tradeId;
        }

        public String getTradeName() {
            return tradeName;
        }

        public String getImageurl() {
            return imageurl;
        }

        public int getCnt() {
            return cnt;
        }

        public int getParentId() {
            return parentId;
        }
    }
}
