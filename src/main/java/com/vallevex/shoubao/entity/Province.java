/*
 * Province list reply: a list of id and name pairs. Unlike CityData and TownData, it has no result
 * code field.
 */
package com.vallevex.shoubao.entity;

import java.util.List;

/**
 * 省份列表
 */
public class Province {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int provinceId;
        private String provinceName;

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }
    }
}
