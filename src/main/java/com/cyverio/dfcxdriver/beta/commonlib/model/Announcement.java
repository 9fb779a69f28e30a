/*
 * Announcement record with a title, a body text, a publish time in milliseconds and a status in
 * which 0 means unread. It has getters only, so no code shown here writes its values.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

/**
 * 公告
 */
public class Announcement {
    private String title; // 标题
    private String msg; // 内容
    private long time; // 发布时间，毫秒
    private int status; // 0-未读

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
