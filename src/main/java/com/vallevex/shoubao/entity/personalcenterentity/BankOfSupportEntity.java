/*
 * Supported-bank list reply: a result code and a list of banks, each an int id paired with a name.
 */
package com.vallevex.shoubao.entity.personalcenterentity;

import java.util.List;

/**
 * 支持的银行列表
 */
public class BankOfSupportEntity {
    private int resultCode;
    private List<DataEntity> data;

    public int getResultCode() {
        return resultCode;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Has getters only, so entries are read as filled.
     */
    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
