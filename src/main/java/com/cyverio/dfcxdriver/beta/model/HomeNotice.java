/*
 * Read-only record holding the content text of one notice.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 首页通知栏
 */
public class HomeNotice {
    private String content;

    public String getContent() {
        return content;
    }
}
