/*
 * Mutable holder of three strings for one list entry: a display name, an szm value and its sort
 * letters. Nothing derives sortLetters from name, so both are set separately.
 */
package com.vallevex.shoubao.entity.regionselectionentity;

public class SortModel {

    private String name;   //显示的数据
    private String szm;   //显示的数据
    private String sortLetters;  //显示数据拼音的首字母

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getSzm() {
        return szm;
    }

    public void setSzm(String szm) {
        this.szm = szm;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
