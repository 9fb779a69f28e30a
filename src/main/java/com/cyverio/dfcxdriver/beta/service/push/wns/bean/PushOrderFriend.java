package com.cyverio.dfcxdriver.beta.service.push.wns.bean;

/**
 * 推送订单中的同行人。推送解析时保留，但没有读取其中的字段。
 */
public class PushOrderFriend {
}
