/*
 * Holds one order record as a mutable bean: start and destination addresses and coordinates,
 * driver coordinates, estimated cost, distance and time, phone numbers, a status code and several
 * timestamps. Each field has one plain getter and setter with no checks, and the class keeps no
 * logic or shared state. Only the implicit no-argument constructor exists, so an instance starts
 * empty and is filled one field at a time.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.bean;

public class OrderBroadCastModel {
    /**
     * Boxed Double, unlike the primitive fields below, so it can stay null to mean the value was
     * never set.
     */
    private Double toStartDistance;

    /**
     * Returns null until the setter is called; assigning that result to a primitive double unboxes
     * it and throws NullPointerException.
     */
    public Double getToStartDistance() {
        return toStartDistance;
    }

    public void setToStartDistance(Double toStartDistance) {
        this.toStartDistance = toStartDistance;
    }

    /**
     * The primitive fields below default to 0 or 0.0, so an unset value reads the same as a real
     * zero; the String fields default to null.
     */
    private int bussId;
    /**
     * createTime, orderCreateTime and updateTime are separate long values; nothing here derives
     * one from another or fixes their unit.
     */
    private long createTime;
    private String destAddress;
    /**
     * Coordinates are kept as separate latitude and longitude doubles; a point that was never set
     * reads as 0.0, 0.0.
     */
    private double destLatitude;
    private double destLongtitude;
    private double drvLat;
    private double drvLng;
    private double estCost;
    private double estDist;
    private double estTime;
    /**
     * id and orderId are independent ints, and no code here keeps them equal. PushOrder.OrderBean
     * stores its orderId as a long, so copying that value into this field needs an explicit
     * narrowing cast.
     */
    private int id;
    private long orderCreateTime;
    private int orderId;
    private int orderMode;
    /**
     * otherFee is an int, while the cost and estimate fields are doubles, so it holds whole
     * numbers only.
     */
    private int otherFee;
    private String ownerPhone;
    private double postgreDistance;
    private String startAddress;
    private double startLatitude;
    private double startLongtitude;
    private int status;
    private long updateTime;
    /**
     * walkerPhoneAccepted and walkerPhoneBroadcast are set independently; setting one leaves the
     * other unchanged.
     */
    private String walkerPhoneAccepted;
    private String walkerPhoneBroadcast;
    private String bussName;

    public int getBussId() {
        return bussId;
    }

    public void setBussId(int bussId) {
        this.bussId = bussId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public String getBussName() {
        return bussName;
    }

    public void setBussName(String bussName) {
        this.bussName = bussName;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public double getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(double destLatitude) {
        this.destLatitude = destLatitude;
    }

    public double getDestLongtitude() {
        return destLongtitude;
    }

    public void setDestLongtitude(double destLongtitude) {
        this.destLongtitude = destLongtitude;
    }

    public double getDrvLat() {
        return drvLat;
    }

    public void setDrvLat(double drvLat) {
        this.drvLat = drvLat;
    }

    public double getDrvLng() {
        return drvLng;
    }

    public void setDrvLng(double drvLng) {
        this.drvLng = drvLng;
    }

    public double getEstCost() {
        return estCost;
    }

    public void setEstCost(double estCost) {
        this.estCost = estCost;
    }

    public double getEstDist() {
        return estDist;
    }

    public void setEstDist(double estDist) {
        this.estDist = estDist;
    }

    public double getEstTime() {
        return estTime;
    }

    public void setEstTime(double estTime) {
        this.estTime = estTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public int getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(int otherFee) {
        this.otherFee = otherFee;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public double getPostgreDistance() {
        return postgreDistance;
    }

    public void setPostgreDistance(double postgreDistance) {
        this.postgreDistance = postgreDistance;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongtitude() {
        return startLongtitude;
    }

    public void setStartLongtitude(double startLongtitude) {
        this.startLongtitude = startLongtitude;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWalkerPhoneAccepted() {
        return walkerPhoneAccepted;
    }

    public void setWalkerPhoneAccepted(String walkerPhoneAccepted) {
        this.walkerPhoneAccepted = walkerPhoneAccepted;
    }

    public String getWalkerPhoneBroadcast() {
        return walkerPhoneBroadcast;
    }

    public void setWalkerPhoneBroadcast(String walkerPhoneBroadcast) {
        this.walkerPhoneBroadcast = walkerPhoneBroadcast;
    }

}
