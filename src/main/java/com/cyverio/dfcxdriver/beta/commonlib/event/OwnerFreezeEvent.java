package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * Event reporting a freeze, with a type code and message text. The type should be ACCOUNT_FREEZE,
 * 1, or DEVICE_FREEZE, 2.
 */
public class OwnerFreezeEvent {

    //司机账号冻结
    public static final int ACCOUNT_FREEZE = 1;
    //设备冻结
    public static final int DEVICE_FREEZE = 2;

    public int type;
    public String msg;

    public OwnerFreezeEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
