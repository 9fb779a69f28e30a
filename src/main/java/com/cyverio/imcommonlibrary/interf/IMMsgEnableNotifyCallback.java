package com.cyverio.imcommonlibrary.interf;

/**
 * IM消息是否响铃
 */

public interface IMMsgEnableNotifyCallback {
    /**
     *
     * @param chatId 会话id
     * @return true: 响铃
     */
    boolean enableNotify(String chatId);
}
