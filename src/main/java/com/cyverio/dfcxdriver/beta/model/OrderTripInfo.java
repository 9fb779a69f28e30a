/*
 * Holds the details of one order's trip: distance, fees, payment type, plate number, walker name
 * and phone, track, arrival time and order mode. Every member is a plain getter or setter with no
 * derived values. The class implements Serializable without a serialVersionUID, so the default
 * computed id changes whenever the fields change.
 */
package com.cyverio.dfcxdriver.beta.model;

import java.io.Serializable;

public class OrderTripInfo implements Serializable{

    /**
     * id and orderId are separate longs; both default to 0, and nothing here ties one to the
     * other.
     */
    private long id;
    private double distance;
    /**
     * totalCost is stored as given and is not summed here from travelFee, additionalFee,
     * dispatchFee, waitFee or otherFee.
     */
    private double totalCost;
    /**
     * payType is a free String, and nothing here restricts its value.
     */
    private String payType;
    private double travelFee;
    private double additionalFee;
    private double dispatchFee;
    private long orderId;
    private String ownerPhone;
    private double otherFee;
    private double waitFee;
    private double exceedTime;
    private double timeCost;
    private int status;

    private String arrivedTime;
    private String plateNum;
    private String walkerName;
    private String walkerPhone;
    /**
     * track is a String, and whatever encoding it holds is left to the code that sets and reads
     * it.
     */
    private String track;
    /**
     * reCal is kept as a String, not a boolean, so any value the caller stores is accepted as is.
     */
    private String reCal;
    /**
     * startCost and distanceCost are Strings here, while CarBill holds its startCost and
     * distanceCost as doubles, so moving values between the two needs parsing or formatting.
     */
    private String startCost;
    private String distanceCost;
    private double timeFee;
    /**
     * orderMode and status are raw ints that default to 0 and are not checked against any set of
     * values.
     */
    private int orderMode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getTravelFee() {
        return travelFee;
    }

    public void setTravelFee(double travelFee) {
        this.travelFee = travelFee;
    }

    public double getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(double additionalFee) {
        this.additionalFee = additionalFee;
    }

    public double getDispatchFee() {
        return dispatchFee;
    }

    public void setDispatchFee(double dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getExceedTime() {
        return exceedTime;
    }

    public void setExceedTime(double exceedTime) {
        this.exceedTime = exceedTime;
    }

    public double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(double waitFee) {
        this.waitFee = waitFee;
    }

    public String getReCal() {
        return reCal;
    }

    public void setReCal(String reCal) {
        this.reCal = reCal;
    }

    public double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(double timeCost) {
        this.timeCost = timeCost;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getWalkerPhone() {
        return walkerPhone;
    }

    public void setWalkerPhone(String walkerPhone) {
        this.walkerPhone = walkerPhone;
    }

    public String getWalkerName() {
        return walkerName;
    }

    public void setWalkerName(String walkerName) {
        this.walkerName = walkerName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(String arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(String distanceCost) {
        this.distanceCost = distanceCost;
    }

    public String getStartCost() {
        return startCost;
    }

    public void setStartCost(String startCost) {
        this.startCost = startCost;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and a hash code with no field
     * values; logging an instance shows none of the trip data.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
