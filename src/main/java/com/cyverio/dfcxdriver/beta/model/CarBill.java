/*
 * Carries the fare breakdown of one trip: start, distance, time, waiting, toll, parking and other
 * fees, the totals and discount, and trip details such as distance, elapsed time and cancellation
 * status. Every member is a plain getter or setter, and no method computes one value from another.
 * Changing a component therefore leaves totalCost, totalFee and payable as they were last set. The
 * class implements Serializable without declaring serialVersionUID, so the default computed id
 * applies, and adding or removing fields changes it.
 */
package com.cyverio.dfcxdriver.beta.model;

import java.io.Serializable;

public class CarBill implements Serializable {
    /**
     * Amounts are doubles, so sums built from these fields carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double startingFee;         // 起步价
    /**
     * timeExceed and timeExceedFee are separate fields with the same label; each has its own
     * setter, and neither is derived from the other.
     */
    private double timeExceed;          // 时间超出
    /**
     * distanceExceed and distanceExceedFee likewise share a label and are set independently.
     */
    private double distanceExceed;      // 里程超出
    private double anyFee;              // 自定义费用
    private double emptyDistanceCost;   // 空驶里程费
    private double bridgeFee;           // 过路费
    private double parkingFee;          // 停车费
    private double nonDeductibleCost;   // 不可扣费用
    private double distanceExceedFee;   // 里程超出
    private double timeExceedFee;       // 时间超出
    /**
     * exceedTime has no label; it sits beside timeExceed and timeExceedFee with no link between
     * them in this class.
     */
    private double exceedTime;
    private double distanceCost;        // 里程费
    private double loadDistance;        // 载客里程
    private double timeFee;             // 时长费
    private double waitFee;             //等候费
    /**
     * Defaults to 0 until setTimestamp is called; the class never stamps it itself.
     */
    private long timestamp;//时间戳
    /**
     * setStatus stores whatever int it is given; the values are not restricted here.
     */
    private int status;//是否取消行程

    /**
     * totalCost sits beside totalFee; both are set separately, and nothing here relates them.
     */
    private double totalCost;
    private double distance;
    private double discount;
    /**
     * payable is stored as given; it is not computed from totalCost and discount here.
     */
    private double payable;
    private double startCost;
    private double additionalFee;       // 附加费
    private double adjustDistance;      // 调整里程
    /**
     * Unset fees read as 0.0, so a bill never given a nightExtraFee or otherFee cannot be told
     * apart from one where they were set to zero.
     */
    private double nightExtraFee;
    private double otherFee;
    /**
     * timeInterval, waitTime, moreDistance and startDistance are Strings while the neighbouring
     * amounts are doubles, so their format and units are whatever the caller wrote. They start as
     * null, unlike the double fields, which start at 0.0.
     */
    private String timeInterval;    //已经行驶时间
    private String waitTime;
    private String moreDistance;
    private String startDistance;
    private double moreFee;
    /**
     * valuationType is stored as a raw int and is not checked against any set of known values.
     */
    private int    valuationType;//计价方式
    /**
     * timeCost sits beside timeFee with no link between them; each is read and written only
     * through its own accessors.
     */
    private double timeCost;
    private double totalFee;//非空总费用

    public double getStartingFee() {
        return startingFee;
    }

    public void setStartingFee(double startingFee) {
        this.startingFee = startingFee;
    }

    public double getTimeExceed() {
        return timeExceed;
    }

    public void setTimeExceed(double timeExceed) {
        this.timeExceed = timeExceed;
    }

    public double getDistanceExceed() {
        return distanceExceed;
    }

    public void setDistanceExceed(double distanceExceed) {
        this.distanceExceed = distanceExceed;
    }

    public double getAnyFee() {
        return anyFee;
    }

    public void setAnyFee(double anyFee) {
        this.anyFee = anyFee;
    }

    public double getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public double getBridgeFee() {
        return bridgeFee;
    }

    public void setBridgeFee(double bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public double getNonDeductibleCost() {
        return nonDeductibleCost;
    }

    public void setNonDeductibleCost(double nonDeductibleCost) {
        this.nonDeductibleCost = nonDeductibleCost;
    }

    public double getDistanceExceedFee() {
        return distanceExceedFee;
    }

    public void setDistanceExceedFee(double distanceExceedFee) {
        this.distanceExceedFee = distanceExceedFee;
    }

    public double getTimeExceedFee() {
        return timeExceedFee;
    }

    public void setTimeExceedFee(double timeExceedFee) {
        this.timeExceedFee = timeExceedFee;
    }

    public double getAdjustDistance() {
        return adjustDistance;
    }

    public void setAdjustDistance(double adjustDistance) {
        this.adjustDistance = adjustDistance;
    }

    public double getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(double additionalFee) {
        this.additionalFee = additionalFee;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public double getEmptyDistanceCost() {
        return emptyDistanceCost;
    }

    public void setEmptyDistanceCost(double emptyDistanceCost) {
        this.emptyDistanceCost = emptyDistanceCost;
    }

    public double getExceedTime() {
        return exceedTime;
    }

    public void setExceedTime(double exceedTime) {
        this.exceedTime = exceedTime;
    }

    public double getLoadDistance() {
        return loadDistance;
    }

    public void setLoadDistance(double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public double getNightExtraFee() {
        return nightExtraFee;
    }

    public void setNightExtraFee(double nightExtraFee) {
        this.nightExtraFee = nightExtraFee;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getPayable() {
        return payable;
    }

    public void setPayable(double payable) {
        this.payable = payable;
    }

    public double getStartCost() {
        return startCost;
    }

    public void setStartCost(double startCost) {
        this.startCost = startCost;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(double timeCost) {
        this.timeCost = timeCost;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(double waitFee) {
        this.waitFee = waitFee;
    }

    public int getValuationType() {
        return valuationType;
    }

    public void setValuationType(int valuationType) {
        this.valuationType = valuationType;
    }

    /**
     * Returns the total as last set, or 0.0 if setTotalFee was never called.
     */
    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getMoreDistance() {
        return moreDistance;
    }

    public void setMoreDistance(String moreDistance) {
        this.moreDistance = moreDistance;
    }

    public double getMoreFee() {
        return moreFee;
    }

    public void setMoreFee(double moreFee) {
        this.moreFee = moreFee;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }
}
