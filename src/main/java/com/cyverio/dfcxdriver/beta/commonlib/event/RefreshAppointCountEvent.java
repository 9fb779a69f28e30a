package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述: 预约订单-刷新预约订单数量
 */
public class RefreshAppointCountEvent {
}
