/*
 * One message box entry; every field, including the id and the read flag, is a String.
 */
package com.vallevex.shoubao.entity.adentity;

/**
 * 一条消息. isRead is "1" once read and "0" before.
 */
public class NewsInfo {
    private String messageBoxId;
    private String title;
    private String content;
    private String cdate;
    /**
     * Being a String, this flag is compared against the text "1" or "0", not against int values.
     */
    private String isRead;

    public String getMessageBoxId() {
        return messageBoxId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCdate() {
        return cdate;
    }

    public String getIsRead() {
        return isRead;
    }
}
