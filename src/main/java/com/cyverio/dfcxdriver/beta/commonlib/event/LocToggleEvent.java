package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：手动定位开启或关闭事件
 */
public class LocToggleEvent {

    /**
     * True to turn manual location on, false to turn it off.
     */
    public boolean open;

    public LocToggleEvent(boolean open) {
        this.open = open;
    }
}
