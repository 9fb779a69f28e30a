/*
 * One day's row in the sign-in statistics: a date title given at construction, an expanded flag,
 * and that day's records, which setList fills in later.
 */
package com.cyverio.menusetting.driver.model;

import java.util.List;

/**
 * 签到统计中的一天
 */
public class SignInDataItem {
    private String title; // 日期
    private boolean open; // 是否展开
    private List<SignInDayDetail> list; // 当天签到记录，未查询时为null

    /**
     * open starts false and list null, so a new row is collapsed and has nothing loaded.
     */
    public SignInDataItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<SignInDayDetail> getList() {
        return list;
    }

    public void setList(List<SignInDayDetail> list) {
        this.list = list;
    }
}
