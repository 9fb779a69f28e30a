package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：销毁下载弹窗
 */
public class EventDestroyDownload {
}
