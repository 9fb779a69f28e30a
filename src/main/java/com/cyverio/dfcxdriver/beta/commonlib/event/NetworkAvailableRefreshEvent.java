package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：网络重新可用
 */
public class NetworkAvailableRefreshEvent {
}
