/*
 * Holds a passenger's latest position for one order: latitude and longitude as doubles, plus a
 * heading angle. It has getters only, and toString prints all four fields on one line.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 乘客最新位置
 */
public class OwnerPosition {
    private long orderId;
    private double latitude;
    private double longitude;
    private double direction; // 方向角

    public long getOrderId() {
        return orderId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return "OwnerPosition{orderId=" + orderId + ", latitude=" + latitude + ", longitude=" + longitude
                + ", direction=" + direction + "}";
    }
}
