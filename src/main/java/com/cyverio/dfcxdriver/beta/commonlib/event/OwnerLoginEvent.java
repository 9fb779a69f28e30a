package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * Event reporting a login problem. Either the int constructor sets one of the four type codes, or
 * the two-argument one records the other device's token and login time.
 */
public class OwnerLoginEvent {

    //在其他设备登录
    public static final int OTHER_LOGIN = 1;
    //token已经失效
    public static final int INVALID_TOKEN = 2;
    //司机账号已经冻结
    public static final int ACCOUNT_FREEZE = 3;
    //设备冻结
    public static final int DEVICE_FREEZE = 4;

    public String deviceToken;
    public long loginTime;
    public int type;

    /**
     * This constructor leaves type at 0, which matches none of the four codes.
     */
    public OwnerLoginEvent() {
    }

    public OwnerLoginEvent(String deviceToken, long loginTime) {
        this.deviceToken = deviceToken;
        this.loginTime = loginTime;
    }

    public OwnerLoginEvent(int type) {
        this.type = type;
    }
}
