/*
 * Lazily makes one shared instance on the first newInstance call and holds a CityData.DataEntity
 * that code can set in one place and read in another.
 */
package com.vallevex.shoubao.entity;

public class Single {
    static Single single;
    CityData.DataEntity dataCity;

    public static Single newInstance() {
        if (single == null)
            single = new Single();
        return single;
    }

    public CityData.DataEntity getDataCity() {
        return dataCity;
    }

    public void setDataCity(CityData.DataEntity dataCity) {
        this.dataCity = dataCity;
    }
}
