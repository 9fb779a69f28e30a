/*
 * Holds one day of a schedule: two string forms of the day plus that day's orders. Every field is
 * null until its setter is called.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

import java.util.List;

public class MySchedule {

    private String dayTime;

    private String dayTimeMd;

    private List<NewOrder> ordersList;

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public void setDayTimeMd(String dayTimeMd) {
        this.dayTimeMd = dayTimeMd;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * through getOrdersList.
     */
    public void setOrdersList(List<NewOrder> ordersList) {
        this.ordersList = ordersList;
    }

    public String getDayTime() {
        return dayTime;
    }

    public String getDayTimeMd() {
        return dayTimeMd;
    }

    public List<NewOrder> getOrdersList() {
        return ordersList;
    }


}
