/*
 * Read-only popup record with id, title, page url, image, status and pop-up mode; the fields have
 * getters only, so the code shown never sets them.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 活动弹窗
 */
public class Favourable {
    private long id;
    private String title;
    private String url; // 活动页
    private String bigImg; // 弹窗图片
    private int status; // 大于0为有效
    private int pop_up; // 弹出方式，大于0才弹出

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBigImg() {
        return bigImg;
    }

    public int getStatus() {
        return status;
    }

    public int getPop_up() {
        return pop_up;
    }
}
