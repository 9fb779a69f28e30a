package com.cyverio.imcommonlibrary.event;

/**
 * im 登录成功
 */

public class IMLoginSuccEvent {
}
