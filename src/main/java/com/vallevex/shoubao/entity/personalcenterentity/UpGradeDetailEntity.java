package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

/**
 * 会员等级列表. The upgrade screen keeps the list but reads no field of it.
 */
public class UpGradeDetailEntity {
    private int resultCode;
    private List<DataBean> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
