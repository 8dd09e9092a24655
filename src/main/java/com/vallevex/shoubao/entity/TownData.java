/*
 * Area list reply: a result code and area records, each with an id, a name and a city id.
 */
package com.vallevex.shoubao.entity;

import java.util.List;

/**
 * 区县列表. cityId links an area to its city.
 */
public class TownData {
    private int resultCode;
    private List<DataEntity> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Every field has a setter, unlike Province.DataEntity, so areas can also be built or edited
     * in code.
     */
    public static class DataEntity {
        private int areaId;
        private String areaName;
        private int cityId;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }
    }
}
