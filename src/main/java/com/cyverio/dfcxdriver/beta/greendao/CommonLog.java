/*
 * A greenDAO entity holding one log record kept on the device until it is uploaded, with many text
 * fields and two Integer codes. Rows are built through the constructor that takes every field in
 * declaration order, or through the empty constructor plus setters. toJsonString turns a record
 * into JSON. No method checks values or ties one field to another.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地日志，待上传
 */
@Entity
public class CommonLog {

    /**
     * Boxed Long primary key: it is null until the record is stored, and greenDAO assigns the row
     * key on insert.
     */
    @Id
    private Long id;

    /**
     * Boxed, so an unset type stays null, and reading it into an int throws NullPointerException.
     */
    private Integer type;

    private String typeDesc;

    private String netStatus;

    private String driverPhone;

    private String driverCity;

    /**
     * Kept as text, so its format is whatever the caller wrote; nothing here parses or orders it.
     */
    private String uploadTime;

    private String gpsStatus;

    private String appStatus;

    private String driverStatus;

    /**
     * A String here, while the presenters pass order ids as long, so a conversion is needed when
     * linking the two.
     */
    private String orderId;

    /**
     * Like type, it is null when never set, so check for null before unboxing.
     */
    private Integer locType;

    private String locTypeDesc;

    /**
     * Coordinates are kept as text, so nothing checks that they are numbers or in range; a caller
     * that needs numbers must parse them.
     */
    private String longitude;

    private String latitude;

    private String locationDesc;

    /**
     * Free text like uploadTime, with no format check.
     */
    private String locationTime;

    private String msg;

    private String uploadMethod;

    private String uploadParam;

    private String deviceModel;

    private String systemVersion;

    private String appVersion;

    private String cuid;

    /**
     * Takes every field in declaration order. Swapping two String arguments still compiles but
     * stores each value in the wrong column, so keep this order when adding a field.
     */
    public CommonLog(Long id, Integer type, String typeDesc, String netStatus, String driverPhone, String driverCity, String uploadTime, String gpsStatus, String appStatus, String driverStatus, String orderId, Integer locType, String locTypeDesc, String longitude, String latitude, String locationDesc, String locationTime, String msg, String uploadMethod, String uploadParam, String deviceModel, String systemVersion, String appVersion, String cuid) {
        this.id = id;
        this.type = type;
        this.typeDesc = typeDesc;
        this.netStatus = netStatus;
        this.driverPhone = driverPhone;
        this.driverCity = driverCity;
        this.uploadTime = uploadTime;
        this.gpsStatus = gpsStatus;
        this.appStatus = appStatus;
        this.driverStatus = driverStatus;
        this.orderId = orderId;
        this.locType = locType;
        this.locTypeDesc = locTypeDesc;
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationDesc = locationDesc;
        this.locationTime = locationTime;
        this.msg = msg;
        this.uploadMethod = uploadMethod;
        this.uploadParam = uploadParam;
        this.deviceModel = deviceModel;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.cuid = cuid;
    }

    /**
     * Leaves every field null, including id, so an insert creates a new row; the setters fill in
     * the rest.
     */
    public CommonLog() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Setting an id ties the record to that row key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Getters return the stored object as is, so boxed values can be null.
     */
    public Integer getType() {
        return this.type;
    }

    /**
     * No range check: any Integer, including null, is stored.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return this.typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getNetStatus() {
        return this.netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getDriverPhone() {
        return this.driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverCity() {
        return this.driverCity;
    }

    public void setDriverCity(String driverCity) {
        this.driverCity = driverCity;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getGpsStatus() {
        return this.gpsStatus;
    }

    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getAppStatus() {
        return this.appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getDriverStatus() {
        return this.driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getLocType() {
        return this.locType;
    }

    public void setLocType(Integer locType) {
        this.locType = locType;
    }

    public String getLocTypeDesc() {
        return this.locTypeDesc;
    }

    public void setLocTypeDesc(String locTypeDesc) {
        this.locTypeDesc = locTypeDesc;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocationDesc() {
        return this.locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getLocationTime() {
        return this.locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUploadMethod() {
        return this.uploadMethod;
    }

    public void setUploadMethod(String uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public String getUploadParam() {
        return this.uploadParam;
    }

    public void setUploadParam(String uploadParam) {
        this.uploadParam = uploadParam;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSystemVersion() {
        return this.systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCuid() {
        return this.cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String toJsonString() {
        // Serializes the whole object, id included, through the shared Gson instance; whether null
        // fields appear depends on that Gson's settings.
        return GsonHelper.getInstance().getGson().toJson(this);
    }
}
