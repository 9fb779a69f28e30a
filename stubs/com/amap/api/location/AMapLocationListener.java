/* Stand-in for the AMap Location SDK's AMapLocationListener: receives fixes. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
