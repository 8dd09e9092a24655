/*
 * Holds one home-carousel item: its address, its title and two text fields. Each one is filled
 * through its own setter.
 */
package com.vallevex.shoubao.utils.adutils;

/**
 * 首页轮播的一项
 */
public class AdInfo {
    private String url;
    private String title;
    private String content;
    private String contents;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
