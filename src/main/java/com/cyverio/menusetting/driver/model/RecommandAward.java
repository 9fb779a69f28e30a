/*
 * Holds one referral reward activity: its id, rule text, image address, and the title,
 * description, thumbnail and link used when sharing. Every field is read-only except shareUrl,
 * which has a setter so the link can be replaced.
 */
package com.cyverio.menusetting.driver.model;

/**
 * 推荐奖励活动
 */
public class RecommandAward {
    /**
     * A boxed Long, so a missing id stays null instead of becoming 0.
     */
    private Long id;
    private String activityRule; // 规则
    private String activityUrl; // 活动图片
    private String shareTitle;
    private String shareDesc;
    private String shareThumbnail;
    private String shareUrl;

    public Long getId() {
        return id;
    }

    public String getActivityRule() {
        return activityRule;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
