/*
 * Reply to a city list request: a result code and a list of cities. Each city extends SortModel,
 * which supplies the getSortLetters that SortAdapter groups rows by.
 */
package com.vallevex.shoubao.entity;

import com.vallevex.shoubao.entity.regionselectionentity.SortModel;

import java.util.List;

/**
 * 城市列表. A city is also a SortModel, so the city list can be ordered by its sort letters.
 */
public class CityData {
    private int resultCode;
    private List<DataEntity> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Unlike most reply beans here, this one has setters, so cities can also be built or edited in
     * code. The sort letters come from SortModel, not from a field in this class.
     */
    public static class DataEntity extends SortModel {
        private int cityId;
        private String cityName;
        private int provinceId;

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }
    }
}
