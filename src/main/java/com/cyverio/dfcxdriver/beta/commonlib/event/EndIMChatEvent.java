package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：退出聊天界面
 */
public class EndIMChatEvent {

    /**
     * Identifies the chat by its string id.
     */
    public String chatId;

    public EndIMChatEvent(String chatId) {
        this.chatId = chatId;
    }
}
