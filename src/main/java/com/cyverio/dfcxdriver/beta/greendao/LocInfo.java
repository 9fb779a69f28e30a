/*
 * Holds one location record for greenDAO: address, altitude, latitude, lontitude, radius, speed, a
 * creation time kept as text, and an integer result code. LocInfoDao maps each field to a column
 * of the LOC_INFO table. When it reads a row it builds an instance through the ten-argument
 * constructor, and after an insert it writes the new row id back through setId.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 定位结果记录
 */
@Entity
public class LocInfo {

    /**
     * Stays null until the row is inserted. LocInfoDao then binds NULL for it, so SQLite assigns
     * the next AUTOINCREMENT value, and that value is stored here through setId.
     */
    @Id
    private Long id;

    private String address;

    private Double altitude;

    /**
     * Kept as text and stored in a TEXT column, so neither the entity nor its DAO parses or checks
     * it as a date.
     */
    private String createTime;

    /**
     * 定位结果类型
     */
    private Integer errorCode;

    private Double latitude;

    private Double lontitude;

    private String locationDescribe;

    /**
     * Float fields are bound with bindDouble and read back with getFloat. A value passes through
     * double precision in the REAL column and is then rounded to float again.
     */
    private Float radius;

    private Float speed;

    /**
     * LocInfoDao.readEntity passes cursor values to this constructor by position. The parameter
     * order must therefore stay identical to the column order 0 to 9 declared in LocInfoDao.
     */
    public LocInfo(Long id, String address, Double altitude, String createTime, Integer errorCode, Double latitude, Double lontitude, String locationDescribe, Float radius, Float speed) {
        this.id = id;
        this.address = address;
        this.altitude = altitude;
        this.createTime = createTime;
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.lontitude = lontitude;
        this.locationDescribe = locationDescribe;
        this.radius = radius;
        this.speed = speed;
    }

    /**
     * Leaves every field null, including id, so LocInfoDao.hasKey reports false for an instance
     * built this way until it is inserted.
     */
    public LocInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Double getAltitude() {
        return this.altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLontitude() {
        return this.lontitude;
    }

    public void setLontitude(Double lontitude) {
        this.lontitude = lontitude;
    }

    public String getLocationDescribe() {
        return this.locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public Float getRadius() {
        return this.radius;
    }

    public void setRadius(Float radius) {
        this.radius = radius;
    }

    public Float getSpeed() {
        return this.speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }
}
