package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：关闭新单弹窗
 * 当有预约订单开始进行订单时
 */
public class CloseNewOrderDialogEvent {
}
