/*
 * Pairs a Baidu map cycling route line with the order id and the start and end coordinates it
 * belongs to, so a route result can be matched back to its order. It is a plain mutable holder:
 * each field is set through the constructor and can be replaced through a setter, with no checks
 * on null values.
 */
package com.cyverio.dfcxdriver.beta.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;

public class BDBikingRouteResult {

    private long orderId;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private BikingRouteLine routeLine;

    public BDBikingRouteResult(long orderId, LatLng startLatLng, LatLng endLatLng, BikingRouteLine routeLine) {
        this.orderId = orderId;
        this.startLatLng = startLatLng;
        this.endLatLng = endLatLng;
        this.routeLine = routeLine;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    public void setStartLatLng(LatLng startLatLng) {
        this.startLatLng = startLatLng;
    }

    public LatLng getEndLatLng() {
        return endLatLng;
    }

    public void setEndLatLng(LatLng endLatLng) {
        this.endLatLng = endLatLng;
    }

    public BikingRouteLine getRouteLine() {
        return routeLine;
    }

    public void setRouteLine(BikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }
}
