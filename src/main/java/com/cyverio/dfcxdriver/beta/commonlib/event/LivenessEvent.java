/*
 * Event carrying a liveness check result: a flag separating checks done at sign-on from others,
 * the image and video paths, and a check code. The constructor stores its four arguments as given.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：活体检测事件广播
 */
public class LivenessEvent {
    //是否活体检测  为了区分是否上班时做的活体检测
    public boolean isLiveCheck;
    //活体检测通过的照片地址
    public String img;
    //活体检测通过的视频地址
    public String video;
    //活体检测校验码
    public String mouseCode;

    public LivenessEvent(boolean isLiveCheck, String img, String video, String mouseCode) {
        this.isLiveCheck = isLiveCheck;
        this.img = img;
        this.video = video;
        this.mouseCode = mouseCode;
    }
}
