/*
 * Mutable holder for the latest location fix: coordinates, two address texts, heading, speed and a
 * result-type code. Every field has a setter so one instance can be refilled on each update.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

/**
 * 当前定位结果，供各页面观察
 */
public class CommonLocation {
    private double latitude;
    private double longitude;
    private String address; // 地址
    /**
     * formatAddress holds a position description kept apart from address, so a screen can show
     * either text.
     */
    private String formatAddress; // 位置描述
    /**
     * Direction, speed and type have setters but no getters, so no code shown here reads those
     * three values back after they are stored.
     */
    private float direction;
    private float speed;
    private int type; // 定位结果类型

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setType(int type) {
        this.type = type;
    }
}
