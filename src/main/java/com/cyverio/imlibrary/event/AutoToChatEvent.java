/*
 * Event that carries chat parameters so a subscriber can open that conversation automatically.
 */
package com.cyverio.imlibrary.event;

import com.cyverio.imcommonlibrary.ToChatParams;

/**
 * 携带会话参数，自动跳转到会话
 */

public class AutoToChatEvent {
    public ToChatParams toChatParams;

    public AutoToChatEvent(ToChatParams toChatParams) {
        this.toChatParams = toChatParams;
    }
}
