/*
 * Holds one in-app message's title, body and creation time. The time is kept as a string and is
 * not parsed here.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 站内信
 */
public class StationMessage {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
