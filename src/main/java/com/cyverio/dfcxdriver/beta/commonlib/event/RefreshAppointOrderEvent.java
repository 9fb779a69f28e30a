package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述: 预约订单-刷新新的预约订单
 */
public class RefreshAppointOrderEvent {
}
