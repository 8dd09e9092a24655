/*
 * One selectable keyword: an int id paired with its display text.
 */
package com.vallevex.shoubao.entity;

/**
 * 评价时可选的关键词
 */
public class EvaluationWordInfo {
    private int wordId;
    private String word;

    public int getWordId() {
        return wordId;
    }

    public String getWord() {
        return word;
    }
}
