/* Stand-in for the Baidu Location SDK's BDLocation: a GPS fix made from the DevicePosition, or a
 * failed fix (type 62) when no position is set. The address is the DevicePosition's, whole (null
 * when it has none); the stand-in has no address parts, POI or altitude data: those read null, and
 * altitude reads Double.MIN_VALUE as the SDK's "none". */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int mLocType = TypeCriteriaException;
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mSpeed;
    private float mDirection;
    private String mAddress;
    private final String mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

    BDLocation(DevicePosition position) {
        if (position != null) {
            mLocType = TypeGpsLocation;
            mLatitude = position.latitude;
            mLongitude = position.longitude;
            mSpeed = position.speed;
            mDirection = position.direction;
            mAddress = position.address;
        }
    }

    public int getLocType() {
        return mLocType;
    }

    public String getLocTypeDescription() {
        return mLocType == TypeGpsLocation ? "GPS location successful" : "no position available";
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /** km/h */
    public float getSpeed() {
        return mSpeed;
    }

    public float getDirection() {
        return mDirection;
    }

    public float getRadius() {
        return 0;
    }

    public double getAltitude() {
        return Double.MIN_VALUE;
    }

    public String getTime() {
        return mTime;
    }

    /** 1 good, 0 unknown. */
    public int getGpsAccuracyStatus() {
        return mLocType == TypeGpsLocation ? 1 : 0;
    }

    public int getIndoorLocationSurpport() {
        return 0;
    }

    public Address getAddress() {
        return new Address(mAddress);
    }

    public List<Poi> getPoiList() {
        return null;
    }

    public String getAddrStr() {
        return mAddress;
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

    public String getLocationDescribe() {
        return null;
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public String getLocationID() {
        return null;
    }
}
