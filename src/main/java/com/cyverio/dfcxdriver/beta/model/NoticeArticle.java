/*
 * Holds one activity notice: id, title, summary and publish time. There are no setters or
 * constructor arguments, so the fields keep their defaults unless filled from outside the class.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 活动公告
 */
public class NoticeArticle {
    private long id;
    private String title;
    private String remark; // 摘要
    private long createdAt; // 发布时间，毫秒

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
