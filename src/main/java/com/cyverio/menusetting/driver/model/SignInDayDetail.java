/*
 * One read-only sign-in record with its result code, time and time slots; the slot string is not
 * split here.
 */
package com.cyverio.menusetting.driver.model;

/**
 * 一次签到记录
 */
public class SignInDayDetail {
    private int result; // 1-成功，2-失败，-1-缺勤
    private long time;
    private String timeSection; // 签到时段，逗号分隔

    public int getResult() {
        return result;
    }

    public long getTime() {
        return time;
    }

    public String getTimeSection() {
        return timeSection;
    }
}
