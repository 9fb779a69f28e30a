/*
 * Describes one fare item a driver may adjust, with its display status, how far it may move down
 * or up, and the order types it applies to.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

import java.util.Set;

/**
 * 司机可调整的费用项（里程、过路费、停车费）
 */
public class DriverAdjustField {
    private String name;
    private int seq; // 1-里程，2-过路费，3-停车费
    private int status; // 显示状态
    /**
     * Per the field notes, both limits are amounts of change rather than absolute bounds:
     * lowerLimit caps a decrease and upperLimit caps an increase.
     */
    private double lowerLimit; // 可减少的上限
    private double upperLimit; // 可增加的上限
    /**
     * Despite its name this is a Set, so repeated order types collapse into one entry.
     */
    private Set<String> orderTypeList; // 适用的订单类型

    public String getName() {
        return name;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public Set<String> getOrderTypeList() {
        return orderTypeList;
    }
}
