package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：取消活体检测
 */
public class CancelLivenessEvent {
}
