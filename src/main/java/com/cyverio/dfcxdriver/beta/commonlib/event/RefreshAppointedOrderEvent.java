package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述: 预约订单-刷新已帮抢下来订单
 */
public class RefreshAppointedOrderEvent {
}
