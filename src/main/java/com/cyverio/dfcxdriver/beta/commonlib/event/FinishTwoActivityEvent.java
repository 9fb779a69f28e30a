package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：退出订单聊天界面和新消息界面
 */
public class FinishTwoActivityEvent {
}
