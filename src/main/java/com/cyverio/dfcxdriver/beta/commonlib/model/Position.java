/*
 * A location point queued for batch upload. It is filled through setters and read back only for
 * its local failure counter.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

/**
 * 待批量上传的位置点
 */
public class Position {
    private double lat;
    private double lng;
    private float speed;
    private float direction;
    /**
     * The fix time is kept as text rather than milliseconds, in whatever format the caller sets.
     */
    private String time; // 定位时间
    private int locType;
    private double altitude;
    /**
     * 0 means no current order.
     */
    private long orderId; // 当前订单，无则为0
    /**
     * transient keeps errorCount out of Java serialization, and Gson skips transient fields by
     * default, so the retry count stays on the device.
     */
    private transient int errorCount; // 上传失败次数，本地使用，不上传

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }
}
