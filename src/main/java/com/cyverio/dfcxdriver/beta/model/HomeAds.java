/*
 * Read-only advertisement record with an image, a link and a subject, exposed through getters
 * only.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 首页广告
 */
public class HomeAds {
    private String img;
    private String link;
    private String subject; // 标题

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public String getSubject() {
        return subject;
    }
}
