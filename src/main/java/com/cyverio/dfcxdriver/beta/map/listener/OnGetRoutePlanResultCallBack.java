/*
 * Callback that receives a planned driving route as a list of coordinates.
 */
package com.cyverio.dfcxdriver.beta.map.listener;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 司机规划路线回调
 */
public interface OnGetRoutePlanResultCallBack {
    void onDrivingRouteResult(List<LatLng> latLngList);
}
