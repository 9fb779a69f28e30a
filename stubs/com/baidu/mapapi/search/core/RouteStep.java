/* Stand-in for the Baidu Map SDK's RouteStep: one leg of a route and the points it passes. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    private final List<LatLng> mWayPoints;

    protected RouteStep(List<LatLng> wayPoints) {
        mWayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }
}
