/*
 * Implements all six callbacks of OnGetRoutePlanResultListener with empty bodies, so an anonymous
 * subclass can override just one, such as onGetDrivingRouteResult, and still satisfy the
 * interface.
 */
package com.cyverio.dfcxdriver.beta.map.listener;

import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * Route search listener that ignores every result; callers override the kinds they search for.
 */
public class SimpleSearchRouteCallback implements OnGetRoutePlanResultListener {

    /**
     * Each result arriving here is discarded unless a subclass overrides the method; nothing is
     * checked or stored.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
