package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：功能列表里切换接单状态接口调用
 */
public class ChangeWorkStatusEvent {
}
