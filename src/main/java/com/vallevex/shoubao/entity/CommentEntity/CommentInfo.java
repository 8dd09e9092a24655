/*
 * One comment as received: author name, avatar URL, date text, body, a numeric grade and a list of
 * picture URLs.
 */
package com.vallevex.shoubao.entity.CommentEntity;

import java.util.List;

/**
 * 一条评论. grade 1, 2 and 3 are good, neutral and bad; url holds the pictures.
 */
public class CommentInfo {
    private String name;
    private String headUrl;
    /**
     * The date stays a String; nothing here parses it.
     */
    private String cdate;
    private String comment;
    private int grade;
    /**
     * Holds this class's own UrlBean, a different type from the UrlBean classes in other entities.
     */
    private List<UrlBean> url;

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCdate() {
        return cdate;
    }

    public String getComment() {
        return comment;
    }

    public int getGrade() {
        return grade;
    }

    public List<UrlBean> getUrl() {
        return url;
    }

    public static class UrlBean {
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
