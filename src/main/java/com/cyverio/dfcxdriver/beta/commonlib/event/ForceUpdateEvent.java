package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：强制升级
 */
public class ForceUpdateEvent {
}
