/*
 * Callback that receives the result of a reverse geocoding request as a MapPoint.
 */
package com.cyverio.dfcxdriver.beta.map.listener;

import com.cyverio.dfcxdriver.beta.map.model.MapPoint;

/**
 * 逆地理编码回调
 */
public interface OnGetReverseGeoCodeListener {
    void onGetReverseGeoCodeResult(MapPoint location);
}
