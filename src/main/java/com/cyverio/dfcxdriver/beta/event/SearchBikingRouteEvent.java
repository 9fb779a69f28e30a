/*
 * Carries an order id, an end coordinate and a Status drawn from START, STOP, PAUSE and RESTART.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.baidu.mapapi.model.LatLng;

public class SearchBikingRouteEvent {
    public long orderId;
    public LatLng endLatLng;
    public Status status;

    public SearchBikingRouteEvent(long orderId, LatLng endLatLng, Status status) {
        this.orderId = orderId;
        this.endLatLng = endLatLng;
        this.status = status;
    }

    /**
     * Sets only the status, leaving orderId at 0 and endLatLng null, so readers must not rely on
     * them.
     */
    public SearchBikingRouteEvent(Status status) {
        this.status = status;
    }

    public static enum Status {
        START,
        STOP,
        PAUSE,
        RESTART
    }
}
