/* Stand-in for the AMap Location SDK's AMapLocation: an android.location.Location with AMap's error
 * code and source type. A GPS fix (type 1) comes from the DevicePosition, with its km/h speed given
 * in m/s, and the DevicePosition's address (null when it has none); without a position it is a failed
 * fix (error 13, no location source). The stand-in has no address parts: those fields read null. */
package com.amap.api.location;

import android.location.Location;

import com.baidu.location.DevicePosition;

public class AMapLocation extends Location {

    public static final int LOCATION_TYPE_GPS = 1;
    private static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int mErrorCode = ERROR_CODE_FAILURE_LOCATION;
    private int mLocationType;
    private String mAddress;

    AMapLocation(DevicePosition position) {
        super("gps");
        setTime(System.currentTimeMillis());
        if (position != null) {
            mErrorCode = 0;
            mLocationType = LOCATION_TYPE_GPS;
            setLatitude(position.latitude);
            setLongitude(position.longitude);
            setSpeed(position.speed / 3.6f);
            setBearing(position.direction);
            mAddress = position.address;
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorCode == 0 ? "success" : "no GPS, Wi-Fi or cell position available";
    }

    public String getLocationDetail() {
        return getErrorInfo();
    }

    public int getLocationType() {
        return mLocationType;
    }

    public String getCountry() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAdCode() {
        return null;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getDescription() {
        return null;
    }

    public String getPoiName() {
        return null;
    }

    public String getBuildingId() {
        return null;
    }
}
