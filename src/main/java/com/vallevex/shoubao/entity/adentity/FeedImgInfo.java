package com.vallevex.shoubao.entity.adentity;

/**
 * 反馈页的一张图片. imgUrl is a local file path; id -1 marks the "add picture" slot.
 */
public class FeedImgInfo {
    private int id;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
