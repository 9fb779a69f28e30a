/*
 * Describes one stop of a trip: its type code, name, arrival flag, coordinates and the receiver's
 * contact. Coordinates and receiver name and phone can be set but have no getters in this class.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 行程站点：1-起点，2-途经点，3-终点
 */
public class StationMode {
    private int type;
    private String name;
    private boolean isArrived; // 是否已到达
    /**
     * Latitude and longitude are plain strings, so nothing here converts them to numbers or checks
     * their range.
     */
    private String latitude;
    private String longitude;
    private String receiverName;
    private String receiverPhone;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public boolean isArrived() {
        return isArrived;
    }

    public void setIsArrived(boolean isArrived) {
        this.isArrived = isArrived;
    }
}
