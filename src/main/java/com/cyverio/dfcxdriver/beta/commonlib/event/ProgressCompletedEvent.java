package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：检测司机设备信息完整了，目前是版本升级完了
 */
public class ProgressCompletedEvent {
}
