package com.vallevex.shoubao.entity.regionselectionentity;

import java.util.Comparator;

/**
 * 根据拼音首字母来排列SortModel. "#" (names that start with no letter) comes after Z, as on the
 * SideBar beside the list.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("#")) {
            return 1;
        }
        if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
