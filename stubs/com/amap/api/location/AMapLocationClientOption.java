/* Stand-in for the AMap Location SDK's AMapLocationClientOption. Only the interval and the
 * one-fix setting change what the stand-in client does; the others choose sensors, networks and
 * caches the stand-in does not have, and are taken without effect. */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    long mInterval = 2000;
    boolean mOnceLocation;

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long timeout) {
    }

    public void setNeedAddress(boolean need) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public void setMockEnable(boolean enable) {
    }
}
