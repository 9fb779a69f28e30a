/*
 * Holds one sign-in slot's start and end time as strings, read-only; nothing here parses or
 * compares them.
 */
package com.cyverio.menusetting.driver.model;

/**
 * 签到时段
 */
public class SignInTime {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
