package com.cyverio.menusetting.driver.event;

/**
 * 签到设置更改事件
 */
public class FaceSignInAlarmChangeEvent {
}
