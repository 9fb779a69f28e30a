package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：检测手机时间是否准确
 */
public class CheckPhoneTimeEvent {
}
