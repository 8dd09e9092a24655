/*
 * Holds one name string and returns it through getName.
 */
package com.vallevex.shoubao.activity.More;

/**
 * 招聘的一个职位
 */
public class AddWeInfo {
    private String name;

    public String getName() {
        return name;
    }
}
