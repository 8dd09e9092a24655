/*
 * Pairs a keyword with its int count; both are read-only.
 */
package com.vallevex.shoubao.entity;

/**
 * 店铺评价的关键词及其次数
 */
public class WordInfo {
    private String word;
    private int cnt;

    public String getWord() {
        return word;
    }

    public int getCnt() {
        return cnt;
    }
}
