/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.cyverio.dfcxdriver.beta.event;

public class CheckReportLocEvent {//检测当前的位置上报定位是否异常
    public CheckReportLocEvent() {
    }
}
