/* Stand-in for the Baidu Location SDK's LocationClientOption. Only the scan span changes what the
 * stand-in client does; the other settings choose sensors, data and coordinate systems the
 * stand-in does not have, and are taken without effect. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /** Milliseconds between fixes; below 1000 the client gives one fix per start or request. */
    int mScanSpan;

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIsNeedAltitude(boolean need) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setNeedDeviceDirect(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
