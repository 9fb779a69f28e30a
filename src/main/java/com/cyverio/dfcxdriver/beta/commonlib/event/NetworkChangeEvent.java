package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：网络状态变化事件
 */
public class NetworkChangeEvent {

    /**
     * True when a network connection is present, false when lost.
     */
    public boolean isHasNetwork;

    public NetworkChangeEvent(boolean isHasNetwork) {
        this.isHasNetwork = isHasNetwork;
    }
}
