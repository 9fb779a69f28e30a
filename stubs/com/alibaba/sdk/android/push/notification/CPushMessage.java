/* Stand-in for Aliyun push's CPushMessage: a pushed message, its title and content. */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {

    private final String mTitle;
    private final String mContent;

    public CPushMessage(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
